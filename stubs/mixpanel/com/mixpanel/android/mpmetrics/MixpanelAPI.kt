// Stand-in for the Mixpanel Android SDK (com.mixpanel.android.mpmetrics), an analytics service
// the app cannot reach here. It keeps the library's package and names, with only the members the
// app calls, and records what is sent in memory instead of uploading it.
package com.mixpanel.android.mpmetrics

import android.content.Context
import org.json.JSONObject

/**
 * One analytics client per token: tracked events, the identified user and profile properties are
 * kept in memory until [reset].
 */
class MixpanelAPI private constructor(val token: String) {

    /** Events tracked since the last [reset], oldest first: name and properties. */
    val trackedEvents = mutableListOf<Pair<String, JSONObject?>>()

    var distinctId: String? = null
        private set

    val people = People()

    fun track(eventName: String, properties: JSONObject?) {
        trackedEvents += eventName to properties
    }

    fun identify(distinctId: String) {
        this.distinctId = distinctId
    }

    /** Uploading is out of reach here: tracked events stay in memory. */
    fun flush() = Unit

    fun reset() {
        trackedEvents.clear()
        distinctId = null
        people.properties.clear()
    }

    /**
     * Profile properties of the identified user.
     */
    class People {
        val properties = mutableMapOf<String, Any?>()

        fun set(property: String, value: Any?) {
            properties[property] = value
        }
    }

    companion object {
        private val instances = mutableMapOf<String, MixpanelAPI>()

        @JvmStatic
        fun getInstance(context: Context, token: String): MixpanelAPI =
            synchronized(instances) { instances.getOrPut(token) { MixpanelAPI(token) } }
    }
}
