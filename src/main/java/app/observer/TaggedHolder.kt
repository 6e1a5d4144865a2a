/*
 * Pairs two untyped slots, primary and secondary, with an integer type tag, and each constructor
 * fills them with a different pair, such as resource lookups, SQL arguments, a file lock, a
 * reference queue, tree maps of commands or an identity set. Only equals, hashCode, toString and
 * handleResult branch on the tag, and type 4 acts as a value pair. The remaining methods cast the
 * slots to the classes one constructor stored and never check the tag. They work only on a holder
 * built by the matching constructor and otherwise throw ClassCastException. The companion builds a
 * type 0x11 holder around a cross-process file lock.
 */
package app.observer

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import app.bitmap.BitmapResource
import app.checks.Preconditions
import app.collection.ObjectList
import app.config.ConfigSource
import app.config.ConfigStore
import app.database.Query
import app.di.DependencyGraph
import app.encoding.Hex
import app.encoding.TextCharsets
import app.engine.Command
import app.engine.FileStore
import app.engine.Scope
import app.engine.SystemMessageHolder
import app.engine.TextValue
import app.eval.EvalContext
import app.event.EventHolder
import app.imaging.EncodeOptions
import app.imaging.EncodeStrategy
import app.imaging.FileEncoder
import app.koin.KoinContext
import app.messaging.IntentDispatcher
import app.messaging.RequestTracker
import app.messaging.SenderIds
import app.pair.ValuePair
import app.platform.PlatformCheck
import app.pool.BitmapPool
import app.resource.ResourceHolder
import app.review.ProxyHandler
import app.rules.StatusRules
import app.session.BundleKeys
import app.session.SessionCheck
import app.session.SessionRecord
import app.session.SessionRegistry
import app.signup3.DispatchTask
import app.sqlite.QueryHost
import app.sqlite.StatementBinder
import app.style.LinkBuilderStyleable
import app.tasks.PendingResult
import app.tasks.ResultContinuation
import app.tracking.ActivityTracker
import app.tracking.BundleFactory
import app.tracking.FeatureFlags
import app.tracking.LongClickCallback
import app.tracking.PendingTask
import app.work.TaskCallable
import com.google.firebase.messaging.FirebaseMessaging
import com.telvero.android.R
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.io.Serializable
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.IdentityHashMap
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.FutureTask

class TaggedHolder : Query, FileEncoder, SessionCheck, ResultContinuation {
    /**
     * Set by every constructor; the tag-aware methods branch on it.
     */
    var type: Int = 0
    var primary: Any? = null;
    var secondary: Any? = null;


    /**
     * Type 0xe: cleanUp expects this tracker in secondary.
     */
    constructor(tracker: ActivityTracker) {
        type = 0xe
        secondary = tracker
    }

    constructor(primary: Any?, type: Int, secondary: Any?) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Stores crosswise: serializable goes to primary, primary to secondary.
     */
    constructor(primary: Any?, serializable: Serializable?, type: Int) {
        this.type = type
        this.primary = serializable
        this.secondary = primary
    }

    /**
     * Type 7: secondary keeps value, and primary gets the first ten characters of the hex-encoded
     * SHA-256 digest of a fixed string. If SHA-256 is unavailable, it logs and stores an empty
     * string.
     */
    constructor(value: String, i: Int) {
        type = 7
        secondary = value
        primary = try {
            Hex.encode(
                MessageDigest.getInstance("SHA-256")
                    .digest("YOUR_SECRET_KEY".toByteArray(TextCharsets.DEFAULT))
            ).substring(0, 10)
        } catch (e: NoSuchAlgorithmException) {
            KoinContext.log(e)
            ""
        }
    }

    /**
     * Type 3 holder with value as primary and null secondary.
     */
    constructor(value: String) : this(value, 3, null){
    }

    /**
     * Tag 0x18 gets a ConcurrentHashMap in secondary and any other tag a plain HashMap; primary
     * holds the graph either way.
     */
    constructor(graph: DependencyGraph, i: Int) {
        type = i
        if (i != 0x18) {
            primary = graph
            secondary = HashMap<Any?, Any?>()
            return
        }
        primary = graph
        secondary = ConcurrentHashMap<Any?, Any?>()
    }

    /**
     * Type 0xb: keeps the Resources and the package owning a known string resource, so
     * getResourceString can look up that package's strings by name.
     */
    constructor(context: Context) {
        type = 0xb
        Preconditions.checkNotNull(context)
        val resources = context.resources
        primary = resources
        secondary = resources
            .getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    }


    constructor(y: androidx.fragment.app.p_2, o: Any?) {
        type = 0x15
        primary = y
        secondary = o
    }

    /**
     * Type 0x16 records the thread that ran the constructor.
     */
    constructor(y: Any?) {
        type = 0x16
        primary = y
        secondary = Thread.currentThread()
    }

    constructor(y: ObjectList<*>, attachment: Attachment) {
        type = 0x0
        primary = y
        secondary = attachment
    }

    /**
     * Tag 4 leaves both slots null. Tag 10 gets a 512-byte stream wrapped by a DataOutputStream,
     * and tag 12 gets the two empty TreeMaps that applyTransforms reads. Any other tag gets a
     * 16-slot reference list and the queue that drainReferences polls.
     */
    constructor(i: Int) {
        type = i
        if (i != 4) {
            if (i != 10) {
                if (i != 12) {
                    primary = ObjectList(arrayOfNulls<Reference<*>>(16))
                    secondary = ReferenceQueue<Any>()
                    return
                }
                this.primary = TreeMap<Any,Any>()
                this.secondary = TreeMap<Any,Any>()
                return
            }
            primary = ByteArrayOutputStream(512)
            secondary = DataOutputStream(primary as ByteArrayOutputStream)
            return
        }
    }

    /**
     * Type 0x9: secondary is a latch with count one, and the TaskCallable receives this holder and
     * is submitted while the constructor is still running.
     */
    constructor(source: ConfigSource) {
        type = 0x9
        this.secondary = CountDownLatch(1)
        ConfigStore.executor().execute(FutureTask(
            TaskCallable(this, 3, source)
        ))
    }

    /**
     * Type 2: primary compares by identity, so equal but distinct objects are kept separately.
     */
    constructor(host: QueryHost) {
        type = 0x2
        primary = Collections.newSetFromMap(IdentityHashMap())
        secondary = host
    }


    /**
     * Needs a SessionRegistry in primary and a Bundle in secondary. An id of 0 or an unknown id
     * counts as active, and a stored status of 6 as inactive. Otherwise it is active only when
     * StatusRules.canChange refuses moving from the stored status to the bundle's status, read
     * under the formatted key. For example, stored status 3 gives true exactly when canChange(3,
     * requested) is false.
     */
    override fun isSessionActive(): Boolean {
        val y = primary as SessionRegistry
        val b = secondary as Bundle

        val i = b.getInt("session_id")
        if (i == 0) {
            return true
        }
        if (!y.sessions.containsKey(i)) {
            return true
        }
        val status = (y.sessions.get(i) as SessionRecord).state.status
        if (status == 6) {
            return false;
        }
        return !StatusRules.canChange(status, b.getInt(BundleKeys.formatKey("status", SessionRegistry.keySuffix(b))));
    }

    /**
     * Binds secondary's array to one-based positions, and a null array binds nothing. Float widens
     * to double; Int, Short and Byte widen to long; Boolean becomes 1 or 0. Any other type throws
     * IllegalArgumentException naming the value and index.
     */
    override fun bindArguments(binder: StatementBinder) {
        val os = (secondary as Array<*>?) ?: return
        for (i in os.indices) {
            val value = os[i]
            // Statement positions start at 1, so element 0 binds at index 1 and element 2 at index
            // 3; bindBlob and bindDouble take the value first, the others take the index first.
            val index = i + 1
            when {
                value == null -> binder.bindNull(index)
                value is ByteArray -> binder.bindBlob(value, index)
                value is Float -> binder.bindDouble(value.toDouble(), index)
                value is Double -> binder.bindDouble(value, index)
                value is Long -> binder.bindLong(index, value)
                value is Int -> binder.bindLong(index, value.toLong())
                value is Short -> binder.bindLong(index, value.toLong())
                value is Byte -> binder.bindLong(index, value.toLong())
                value is String -> binder.bindString(index, value)
                value is Boolean -> binder.bindLong(
                    index,
                    (if (value as Boolean) 1 else 0).toLong()
                )
                else -> throw IllegalArgumentException(
                    "Cannot bind " + value + " at index " + index +
                            " Supported types: null, byte[], float, double, long, int, short, byte, string"
                )
            }
        }
    }

    /**
     * Works only when primary holds a String, as in type 3 and type 7 holders.
     */
    override fun getName(): String? {
        return primary as String?
    }

    /**
     * Delegates to the FileEncoder stored in secondary.
     */
    override fun resolve(options: EncodeOptions): EncodeStrategy? {
        return (secondary as FileEncoder).resolve(options)
    }

    override fun equals(o: Any?): Boolean {
        when (type) {
            // A type 4 holder equals a ValuePair whose first and second equal its own fields.
            0x4 -> {
                val isPair = o is ValuePair

                if (isPair) {
                    if (primary == (o as ValuePair).first) {
                        if (secondary == o.second) {
                            return true
                        }
                    }

                    return false
                } else {
                    return false
                }
            }
            else -> {
                // Other tags fall back to identity equality.
                return super.equals(o)
            }
        }
    }

    /**
     * Polls until the queue is empty and removes each enqueued reference from the list in primary;
     * it needs the default layout from the Int constructor.
     */
    fun drainReferences() {
        var reference: Reference<*>?
        do {
            reference = (secondary as ReferenceQueue<*>).poll()
            if (reference != null) {
                (primary as ObjectList<Reference<*>>).remove(reference)
            }
        } while (reference != null)
    }

    /**
     * Wraps the drawable's bitmap with the pool from primary and hands it to the FileEncoder in
     * secondary; o must be a ResourceHolder holding a BitmapDrawable.
     */
    override fun cacheImage(o: Any?, file: File?, options: EncodeOptions): Boolean {
        val holder = o as ResourceHolder
        return (secondary as FileEncoder).cacheImage(
            BitmapResource(
                ((holder.get() as BitmapDrawable).bitmap),
                primary as BitmapPool
            ), file, options)
    }

    /**
     * Creates the file named by primary if it is absent; an IOException is only logged.
     */
    fun createMarkerFile() {
        try {
            markerFile().createNewFile()
        } catch (e: IOException) {
            android.util.Log.e("FirebaseCrashlytics",
                "Error creating marker: ${primary as String?}", e)
        }
    }

    /**
     * Type 4 hashes as the XOR of both slot hashes, with null counting as 0, which matches its
     * equals; for example, hashes 6 and 3 give 5.
     */
    override fun hashCode(): Int {
        when (type) {
            4 -> {
                return (if (primary == null) 0 else primary.hashCode()) xor
                        (if (secondary == null) 0 else secondary.hashCode())
            }
            else -> {
                return super.hashCode()
            }
        }
    }

    /**
     * Needs a FileStore in secondary and a String name in primary.
     */
    fun markerFile(): File {
        return File((secondary as FileStore).directory(), primary as String)
    }


    /**
     * The tag selects one of three continuations over the previous result.
     */
    override fun handleResult(previous: PendingResult): Any? {
        when (type) {
            // Type 0x12: when the platform check passes and the previous result is 402, the intent
            // is dispatched and that result is returned; otherwise previous passes through.
            0x12 -> {
                val context = primary as Context
                val intent = secondary as Intent
                val lock = IntentDispatcher.lock
                if (PlatformCheck.isSupported() && (previous.result() as Int) == 402) {
                    return IntentDispatcher.dispatch(context, intent).thenApply(
                        Runnable::run,
                        BundleFactory.DEFAULT
                    )
                }
                return previous
            }
            // Type 0x13 shares one request per key. Under the tracker's lock, a pending result
            // stored for the key is reused, and otherwise a new request is sent and its chained
            // result is stored, so concurrent callers for the same key join one request.
            0x13 -> {
                val messaging = primary as FirebaseMessaging
                val key = secondary as String
                val tracker = messaging.f

                val dispatch = DispatchTask(messaging, previous, 0x12)

                synchronized(tracker) {
                    var orDefault = tracker.pending.getOrDefault(key, null) as PendingResult?
                    if (orDefault != null) {
                        if (android.util.Log.isLoggable("FirebaseMessaging", 3)) {
                            val s2 = key.toString()
                            Log.d("FirebaseMessaging",
                                if (s2.length != 0) "Joining ongoing request for: " + s2
                                else "Joining ongoing request for: ")
                        }
                    } else {
                        if (android.util.Log.isLoggable("FirebaseMessaging", 3)) {
                            val s2 = key.toString()
                            Log.d("FirebaseMessaging",
                                if (s2.length != 0) "Making new request for: " + s2
                                else "Making new request for: ")
                        }

                        val sender = dispatch.primary as FirebaseMessaging
                        val tokenResult = dispatch.secondary as PendingResult
                        val rpc = sender.e

                        // The previous result, cast to String or null, becomes the request's
                        // token.
                        val token = (tokenResult.result() as String?)
                        val senderId = SenderIds.forApp(rpc.source)
                        val scope = "*"
                        val extras = Bundle()
                        val request = rpc.send(token, senderId, scope, extras)
                        val handler = ProxyHandler(0x12, rpc);


                        var chained = request.thenApply(Runnable::run, handler)

                        // The 0x14 holder runs the default branch below once the request finishes,
                        // dropping the key so a later call starts a new request.
                        chained = chained.thenCompose(tracker.executor, TaggedHolder(tracker, 0x14, key))
                        orDefault = chained

                        tracker.pending.put(key, orDefault)
                    }

                    return orDefault
                }
            }
            else -> {
                // Default branch, reached by the 0x14 holders built above: it removes the key
                // under the same lock that guards insertion and passes previous through unchanged.
                val tracker = primary as RequestTracker
                val key = secondary as String
                synchronized(tracker) { tracker.pending.remove(key) }
                return previous
            }
        }
    }

    /**
     * getIdentifier yields 0 when the package has no string with this name, so null is returned
     * then.
     */
    fun getResourceString(name: String): String? {
        val identifier = (primary as Resources).getIdentifier(name, "string", secondary as String)
        return if (identifier == 0) null else (primary as Resources).getString(identifier)
    }

    fun launch() {
        (primary as androidx.activity.result.c_2).a(secondary)
    }

    /**
     * Releases the lock before closing its channel; an IOException is logged and swallowed, so
     * callers get no signal.
     */
    fun releaseLock() {
        try {
            (secondary as java.nio.channels.FileLock).release()
            (primary as java.nio.channels.FileChannel).close()
        } catch (e: IOException) {
            android.util.Log.e(
                "CrossProcessLock",
                "encountered error while releasing, ignoring", e
            )
        }
    }

    companion object {
        /**
         * Opens or creates generatefid.lock in the files directory and blocks in lock() until the
         * exclusive lock is held, returning a type 0x11 holder for releaseLock. On IOException,
         * Error or OverlappingFileLockException, for example when this process already holds an
         * overlapping lock, it logs, releases and closes what was opened, and returns null.
         */
        fun acquireFidLock(context: Context): TaggedHolder? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            var failure: Throwable? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                try {
                    lock = channel.lock()
                    return TaggedHolder(channel, 0x11, lock)
                } catch (e: IOException) {
                    failure = e
                } catch (e: Error) {
                    failure = e
                } catch (e: OverlappingFileLockException) {
                    failure = e
                }
            } catch (e: IOException) {
                failure = e
            } catch (e: Error) {
                failure = e
            } catch (e: OverlappingFileLockException) {
                failure = e
            }
            android.util.Log.e("CrossProcessLock",
                "encountered error while creating and acquiring the lock, ignoring", failure)
            // Reached only on failure, because success returns from inside the try.
            if (lock != null) {
                try {
                    lock.release()
                } catch (ignored: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }

        @Throws(IOException::class)
        fun TaggedHolder_writeLong(data: DataOutputStream, value: Long) {
            data.writeByte((value ushr 24).toInt() and 0xFF
            )
            data.writeByte((value ushr 16).toInt() and 0xFF
            )
            data.writeByte((value ushr 8).toInt() and 0xFF
            )
            data.writeByte(value.toInt() and 0xFF)
        }
    }

    /**
     * Needs a type 0xe holder. It prepares the tracker, unschedules the task in primary if one is
     * set, and clears the active flag when the session flag is enabled.
     */
    fun cleanUp() {
        (secondary as ActivityTracker).prepare()
        (primary as PendingTask?)?.apply { (secondary as ActivityTracker).handler.removeCallbacks(primary as Runnable) }
        if ((((secondary as ActivityTracker).service) as LongClickCallback).config.isEnabled(null, FeatureFlags.SESSION_FLAG)) {
            (((secondary as ActivityTracker).service) as LongClickCallback).storage().activeFlag.set(false);
        }
    }


    /**
     * Runs the primary map's commands in ascending key order on a message wrapping the event. A
     * result mapping to status 2 or -1 restores the scope saved before that command, and non-text
     * results count as -1. The secondary map's commands then run in key order without any scope
     * restore.
     */
    fun applyTransforms(evalContext: EvalContext, event: EventHolder) {
        val message = SystemMessageHolder(event)
        for (num in (primary as TreeMap<Int, Any>).keys) {
            // Snapshot taken before each command, so the scope can be rolled back to its state
            // before that command.
            val savedScope = (event.scope as Scope).clone()
            val command = (primary as TreeMap<Int, Any>).get(num) as Command
            val args = Collections.singletonList(message as Any?)
            val result = command.execute(evalContext, args)
            val status: Int = if (result is TextValue) {
                LinkBuilderStyleable.statusOf(result.text())
            } else {
                -1
            }
            if (status != 2 && status != -1) {
                continue
            }
            (event.scope) = savedScope
        }
        for (num in (secondary as TreeMap<Int, Any>).keys) {
            val command = (secondary as TreeMap<Int, Any>).get(num) as Command
            val args = Collections.singletonList(message as Any?)
            val result = command.execute(evalContext, args)
            if (result is TextValue) {
                LinkBuilderStyleable.statusOf(result.text())
            }
        }
    }

    /**
     * Only type 4 prints as Pair{primary secondary}; other tags use the default text.
     */
    override fun toString(): String {
        if (type == 0x4) {
            return "Pair{" + primary + " "+ secondary + "}"
        } else {
            return super.toString()
        }

    }
}
