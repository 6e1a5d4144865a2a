// Part of the Firebase Remote Config stand-in (see FirebaseRemoteConfig.kt).
package com.google.firebase.remoteconfig

/**
 * Fetch settings: how long fetched values stay fresh, in seconds.
 */
class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    /** Builds the settings; the SDK's default interval is twelve hours. */
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200L

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
