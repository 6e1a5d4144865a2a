/*
 * Serves the SettingsStore interface from Firebase Remote Config. isEnabled applies the fetch
 * interval and the bundled XML defaults, then suspends until fetch-and-activate finishes and
 * reports whether it succeeded. The read methods query the currently active values by key.
 */
package remoteconfig

import app.settings.SettingsStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.telvero.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class RemoteConfigImpl(
    val firebaseHost: FirebaseRemoteConfig, val minimumFetchInterval: Int
) : SettingsStore {
    val defaultsResId = R.xml.remote_config_defaults

    override suspend fun isEnabled(): Boolean {
        return withContext(Dispatchers.IO) {
            val settings = remoteConfigSettings {
                minimumFetchIntervalInSeconds = minimumFetchInterval.toLong()
            }
            // Neither async call is awaited before the fetch starts.
            firebaseHost.setConfigSettingsAsync(settings)
            firebaseHost.setDefaultsAsync(defaultsResId)
            suspendCancellableCoroutine<Boolean> { continuation ->
                firebaseHost.fetchAndActivate()
                    .addOnCompleteListener {
                        // isCompleted is also true after cancellation, so this check skips
                        // resuming a continuation that was cancelled or already resumed.
                        if (!continuation.isCompleted) {
                            continuation.resume(it.isSuccessful)
                        }
                    }
            }
        }
    }

    override fun readNumber(): Double {
        return firebaseHost.getDouble("rateForShowingVideoCallRating")
    }

    override fun readInt(key: String): Int {
        // The value is read as a double and truncated toward zero, so 2.9 gives 2.
        return firebaseHost.getDouble(key).toInt()
    }

    override fun readString(key: String): String {
        return firebaseHost.getString(key)
    }

    override fun hasKey(key: String): Boolean {
        // Returns the key's boolean value.
        return firebaseHost.getBoolean(key)
    }
}
