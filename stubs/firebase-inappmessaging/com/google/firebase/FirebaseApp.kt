// Stand-in for the Firebase core SDK's FirebaseApp (com.google.firebase), which no reachable
// registry serves. It keeps the library's package and names, with only the members the app calls:
// the default app, made on first use, hands out the SDK components registered with it.
package com.google.firebase

import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay

/**
 * A Firebase app instance and its registry of SDK components.
 */
class FirebaseApp private constructor() {

    private val components = mutableMapOf<Class<*>, Any>(
        FirebaseInAppMessagingDisplay::class.java to FirebaseInAppMessagingDisplay()
    )

    /** The component of [type] registered with this app. */
    fun <T> get(type: Class<T>): T =
        type.cast(components[type] ?: throw IllegalArgumentException("No component ${type.name}"))

    companion object {

        private val default by lazy { FirebaseApp() }

        /** The default app. */
        @JvmStatic
        fun getInstance(): FirebaseApp = default
    }
}
