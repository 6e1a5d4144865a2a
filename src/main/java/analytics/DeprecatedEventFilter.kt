/*
 * Keeps server-configured deprecation rules for analytics events and strips deprecated events from
 * an outgoing list. loadConfig parses the settings JSON into two shared collections:
 * deprecatedEvents holds the names to drop, and eventConfigs holds the deprecated parameter lists
 * for all other events. removeDeprecatedEvents reads only deprecatedEvents, and only while enabled
 * is true. Both entry points return early once CrashGuard reports this object as crashing, and
 * both pass throwables to CrashGuard.
 */
package analytics

import config.ConfigStore
import crash.CrashGuard
import events.AppEvent
import org.json.JSONObject
import support.ConfigManager
import support.JsonUtils
import java.util.ArrayList
import java.util.HashSet

/**
 * Drops events that the server configuration marks as deprecated and keeps the
 * deprecated parameters configured for the remaining events.
 */
object DeprecatedEventFilter {
    /**
     * One entry per configured event not marked deprecated. loadConfig clears and refills it on
     * each successful parse.
     */
    @JvmField
    val eventConfigs = ArrayList<EventConfig>()
    /**
     * Exact event names whose config has is_deprecated_event set to true.
     */
    @JvmField
    val deprecatedEvents = HashSet<String>()
    /**
     * Removal runs only while this is true; loadConfig does not change it.
     */
    @JvmField
    var enabled = false

    /**
     * Removes events whose names are marked deprecated, if filtering is enabled.
     */
    @JvmStatic
    fun removeDeprecatedEvents(events: ArrayList<AppEvent>) {
        if (CrashGuard.isObjectCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            // Removing through the iterator lets the list shrink during the loop without a
            // ConcurrentModificationException.
            val eventsIter = events.iterator()
            while (eventsIter.hasNext()) {
                val event = eventsIter.next()
                if (event.name in deprecatedEvents) {
                    eventsIter.remove()
                }
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(DeprecatedEventFilter::class.java, t)
        }
    }

    @Synchronized
    fun loadConfig() {
        if (CrashGuard.isObjectCrashing(this)) return
        try {
            val cfg = ConfigManager.getSettings(ConfigStore.getApplicationId(), false) ?: return
            val eventsConfig = cfg.eventConfigJson ?: return
            // A missing settings object, missing event JSON or zero-length string returns early
            // and keeps the earlier collections.
            if (eventsConfig.length <= 0) {
                return
            }

            val eventsList = JSONObject(eventsConfig)
            // Cleared only after the JSON parsed, so a malformed string throws above and leaves
            // the previous entries in place.
            eventConfigs.clear()
            for (key in eventsList.keys()) {
                // A value that is not a JSON object makes getJSONObject throw, and the Exception
                // catch then ends the load with the entries added so far.
                val event = eventsList.getJSONObject(key) ?: continue
                if (event.optBoolean("is_deprecated_event")) {
                    deprecatedEvents.add(key)
                } else {
                    val array = event.optJSONArray("deprecated_param")
                    // For example, {"purchase":{"deprecated_param":["coupon"]}} yields
                    // EventConfig("purchase", ["coupon"]); without that array the list stays
                    // empty.
                    val eventConfig = EventConfig(key, ArrayList())
                    if (array != null) {
                        eventConfig.deprecatedParams = JsonUtils.toStringList(array)
                    }
                    eventConfigs.add(eventConfig)
                }
            }
        } catch (e: Exception) {
            // do nothing
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(this, t)
        }
    }

    class EventConfig(
            var eventName: String,
            deprecatedParams: ArrayList<String>
    ) {
        var deprecatedParams: List<String> = deprecatedParams
    }
}
