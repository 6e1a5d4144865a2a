// Stand-in for Firebase Analytics (com.google.firebase.analytics), which no reachable registry
// serves. It keeps the library's package and names, with only the members the app calls, and
// records logged events in memory.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

/**
 * The app's one analytics instance; logged events are kept in memory, oldest first.
 */
class FirebaseAnalytics private constructor() {

    val loggedEvents = mutableListOf<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents += name to params
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
