// Stand-in for Firebase Analytics' connector interface (com.google.firebase.analytics.connector),
// which no reachable registry serves; only the member the app calls.
package com.google.firebase.analytics.connector

import android.os.Bundle

/** Lets other Firebase SDKs log events into analytics under their own origin. */
interface AnalyticsConnector {
    fun logEvent(origin: String, name: String, params: Bundle?)
}
