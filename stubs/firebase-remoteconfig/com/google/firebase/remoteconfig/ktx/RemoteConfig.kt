// Part of the Firebase Remote Config stand-in (see ../FirebaseRemoteConfig.kt): the Kotlin builder.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/** Settings built by [init] on a [FirebaseRemoteConfigSettings.Builder]. */
fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
