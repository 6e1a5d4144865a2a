/*
 * Adapts one object to several callback and factory interfaces, and the integer type picks what
 * each shared member does with the single delegate it holds. Each secondary constructor pairs a
 * fixed type code with its delegate. Every member casts the delegate to the one class it needs, so
 * calling a member that does not match the stored delegate throws ClassCastException. The callback
 * paths cover split-file cleanup, releasing a latch and starting topic sync, and a list-backed
 * stack is also offered. The remaining members encode a stream to a file and parse a settings JSON
 * object into CrashSettings.
 */
package appsupport

import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import app.messaging.MessagingService
import app.pathstore.PathStoreApi
import app.provider.VersionProvider
import app.settings3.SettingsRepository
import bugfender.core.DeviceContext
import bugfender.core.HttpTransport
import bugfender.core.SessionStoreOwner
import bugfender.core.StoreFactory
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.messaging.FirebaseMessaging
import crashsettings.AppSettings
import crashsettings.CrashSettings
import crashsettings.SessionSettings
import di.KoinHolder
import events.EventBundleListener
import flags.FeatureFlags
import games.api.GameRepository
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject
import providers.FileStoreFactory
import splits.ContextProvider
import splits.FileStore
import splits.SplitFileStorage
import support.TaggedHelper
import topics.TopicSyncTask
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import com.google.android.play.core.tasks.OnFailureListener as PlayOnFailureListener
import com.google.android.play.core.tasks.OnSuccessListener as PlayOnSuccessListener

/** Shared holder for several callbacks; [type] selects which behaviour the shared members run. */
class TaggedDelegate(val type: Int, val delegate: Any?) : SessionStoreOwner,
    Encoder<Any>, FileStoreFactory, PlayOnSuccessListener<Any?>, PlayOnFailureListener,
    EventBundleListener, OnSuccessListener<Any?> {

    /**
     * Type 10 wraps a latch of count 1, so the first onSuccess or onFailure releases any thread
     * waiting on it.
     */
    constructor() : this(10, CountDownLatch(1)) {}
    constructor(p: MessagingService) : this(18, p) {}
    constructor(displayController: VersionProvider) : this(0, displayController) {}

    constructor(p: GameRepository?) : this(15, p) {}
    constructor(p: KoinHolder?) : this(14, p) {}

    constructor(p: SettingsRepository?) : this(17, p) {}

    constructor(p: PathStoreApi?) : this(16, p) {}

    /**
     * Type 7 gets a ConcurrentHashMap and every other type gets an empty ArrayList, which is the
     * only delegate that push and pop can use.
     */
    constructor(type: Int) : this(
        type,
        when (type) {
            7 -> ConcurrentHashMap<Any?, Any?>()
            else -> ArrayList<Any?>()
        }
    ) {
    }
    /**
     * Type 2 keeps the group's overlay, not the group itself.
     */
    constructor(p: ViewGroup) : this(2, p.overlay) {}

    /**
     * Needs a ContextProvider delegate and builds a new FileStore from its context on every call.
     */
    override fun createFileStore(): Any {
        val context = (this.delegate as ContextProvider).context
        return FileStore(context)
    }


    /**
     * Type 9 prunes split files, and type 10 counts the latch down. Any other type runs the
     * messaging branch and therefore needs a FirebaseMessaging delegate and a TopicSyncTask
     * argument.
     */
    override fun onSuccess(o: Any?) {
        when (type) {
            9 -> {
                val deletionController = this.delegate as SplitFileStorage
                val result = o as List<String?>
                val currentTimeMillis = deletionController.versionSource.currentVersion()
                val it = deletionController.getFiles().iterator()
                while (it.hasNext()) {
                    val file = it.next()
                    // A file is deleted only if its name is absent from the result and its stored
                    // version differs from the current one. With result ["a"] and current version
                    // 7, file "b" at version 5 is deleted, but "b" at version 7 or "a" at any
                    // version is kept.
                    if (!result.contains(file.name)
                        && SplitFileStorage.readVersionCode(
                            file,
                            true
                        ) != currentTimeMillis
                    ) {
                        SplitFileStorage.deleteFile(file)
                    }
                }
                return
            }
            10 -> {
                val cdl = this.delegate as CountDownLatch
                cdl.countDown()
                return
            }
            else -> {
                val m = this.delegate as FirebaseMessaging
                val subscriber = o as TopicSyncTask
                val isAutoInitEnabled = m.isAutoInitEnabled

                // Sync starts only when auto-init is on and the task's store still has a pending
                // operation.
                if (isAutoInitEnabled && subscriber.store.nextOperation() != null) {
                    // The flag is read under the task's monitor, so it matches what other threads
                    // holding that lock wrote, and a sync that is already running is not scheduled
                    // again.
                    val isSyncRunning = synchronized(subscriber) {
                        subscriber.syncRunning
                    }
                    if (!isSyncRunning) {
                        subscriber.scheduleSync(0)
                    }
                }
            }
        }
    }

    /**
     * Each list element is cast to String, so a non-String element throws before anything is sent.
     * The strings then go to the messaging service as one batch.
     */
    fun getSettingsFor(list: List<*>): Flow<*> {
        return (delegate as MessagingService).sendBatch(list.map { it as String })
    }

    /**
     * The delegate must be both an HttpTransport and a DeviceContext, and the store factory comes
     * from the DeviceContext side.
     */
    override val sessionStore: StoreFactory<String>
        get() = (delegate as HttpTransport as DeviceContext).storeFactory

    /**
     * Type 15 returns the game list flow, and every other type assumes a SettingsRepository.
     */
    fun resolveSettings(): Flow<*> {
        return when (type) {
            15 -> (delegate as GameRepository).getGames()
            else -> (delegate as SettingsRepository).observeAll()
        }
    }

    /**
     * Failure releases the latch just as type-10 success does, so a waiter is never left blocked
     * by an error result.
     */
    override fun onFailure(e: Exception) {
        val cdl = this.delegate as CountDownLatch
        cdl.countDown()
    }

    /**
     * Forwards the bundle unchanged to the analytics connector under fixed origin and event names.
     */
    override fun onLogEvent(bundle: Bundle?) {
        val pool = (delegate as AnalyticsConnector)
        pool.logEvent("clx", "_ae", bundle)
    }

    /**
     * Removes the last element, so pushes and pops behave LIFO. An empty list throws
     * IndexOutOfBoundsException because the index becomes -1.
     */
    fun pop(): Any? {
        val arrayDeque = this.delegate as ArrayList<Any?>
        return arrayDeque.removeAt(arrayDeque.size - 1)
    }


    fun push(o: Any?) {
        val delegate = this.delegate as ArrayList<Any?>
        delegate.add(o)
    }

    /**
     * Copies the input stream into the file through a 64 KiB buffer borrowed from the ArrayPool.
     * It returns true only if every write and the close succeed. An IOException is logged at debug
     * level and the method returns false.
     */
    override fun encode(data: Any, file: File, options: Options): Boolean {
        val allocArray = (delegate as ArrayPool).get(
            65536,
            ByteArray::class.java
        ) as ByteArray
        var fos: FileOutputStream? = null
        var shouldClear = false
        try {
            val inputStream = data as InputStream
            fos = FileOutputStream(file)
            var reads: Int
            // Each read fills up to 65536 bytes, and only the count read is written. If the stream
            // fills the buffer each time, 150000 bytes take three writes of 65536, 65536 and
            // 18928.
            while (inputStream.read(allocArray).also { reads = it } != -1) {
                fos.write(allocArray, 0, reads)
            }
            fos.close()
            shouldClear = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // Closing a stream that is already closed has no effect, and after a failure this
            // close releases the file handle. The buffer always goes back to the pool.
            try {
                fos?.close()
            } catch (ignored: IOException) {
            }
            (delegate as ArrayPool).put(allocArray)
        }
        return shouldClear
    }

    /**
     * getJSONObject and getString throw JSONException when a key is missing, so the nested objects
     * and app fields read here must be present even when their values are not kept.
     */
    fun parseSettings(object_: JSONObject): CrashSettings {
        // The helper is built with 24 unless settings_version is exactly 3, and its type then
        // selects the branch below.
        val transform = if (object_.getInt("settings_version") != 3) TaggedHelper(24) else TaggedHelper(25)
        val settings: CrashSettings
        when (transform.type) {
            24 -> {
                object_.optInt("settings_version", 0)
                val cacheDuration = object_.optInt("cache_duration", 3600)
                val app = object_.getJSONObject("app")
                app.getString("status")
                app.getString("url")
                app.getString("reports_url")
                app.getString("ndk_reports_url")
                app.optBoolean("update_required", false)
                val appSettings = AppSettings(0)
                // The per-session exception event limit defaults to 8 when the session object
                // omits it.
                val maxEvents = object_.getJSONObject("session").optInt("max_custom_exception_events", 8)
                val session = SessionSettings(maxEvents)
                val collectReports = object_.getJSONObject("features").optBoolean("collect_reports", true)
                val flags = FeatureFlags(collectReports)
                // An explicit expires_at is used as given. Otherwise the cache duration in seconds
                // becomes milliseconds from now, so the default 3600 gives now + 3,600,000.
                val expiresAt = if (object_.has("expires_at")) {
                    object_.optLong("expires_at")
                } else {
                    cacheDuration.toLong() * 1000L + System.currentTimeMillis()
                }
                settings = CrashSettings(expiresAt, appSettings, session, flags)
            }
            else -> {
                object_.optInt("settings_version", 0)
                val cacheDuration = object_.optInt("cache_duration", 3600)
                // This branch also requires a "fabric" object carrying bundle_id and org_id.
                val fabric = object_.getJSONObject("fabric")
                val app = object_.getJSONObject("app")
                val isNew = "new" == app.getString("status")
                val bundleId = fabric.getString("bundle_id")
                fabric.getString("org_id")
                if (!isNew) {
                    String.format(Locale.US, "https://update.crashlytics.com/spi/v1/platforms/android/apps/%s", bundleId)
                }
                val locale = Locale.US
                String.format(locale, "https://reports.crashlytics.com/spi/v1/platforms/android/apps/%s/reports", bundleId)
                String.format(
                    locale,
                    "https://reports.crashlytics.com/sdk-api/v1/platforms/android/apps/%s/minidumps",
                    bundleId
                )
                app.optBoolean("update_required", false)
                app.optInt("report_upload_variant", 0)
                app.optInt("native_report_upload_variant", 0)
                val appSettings = AppSettings()
                // Here the session limit is fixed at 8 rather than read from the JSON.
                val session = SessionSettings(8)
                val collectReports = object_.getJSONObject("features").optBoolean("collect_reports", true)
                val flags = FeatureFlags(collectReports)
                val expiresAt = if (object_.has("expires_at")) {
                    object_.optLong("expires_at")
                } else {
                    cacheDuration.toLong() * 1000L + System.currentTimeMillis()
                }
                settings = CrashSettings(expiresAt, appSettings, session, flags)
            }
        }
        return settings
    }

}
