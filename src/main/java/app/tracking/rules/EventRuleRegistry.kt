/*
 * Holds per-event parameter rules taken from remote config. fetchRules parses a JSON object keyed
 * by event name into rules and processEventNames. getMatchedRuleType returns the value that a rule
 * maps a parameter name to. Both methods return early while CrashGuard reports this object as
 * crashing, and they pass non-Exception throwables to CrashGuard.
 */
package app.tracking.rules

import android.util.Log
import appconfig.ConfigStore
import appsettings.ConfigManager
import appsettings.JsonUtils
import org.json.JSONObject
import safety.CrashGuard
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet

object EventRuleRegistry {

    @JvmField
    var initialized = false
    private val TAG: String = EventRuleRegistry::class.java.canonicalName
    @JvmField
    val rules = ArrayList<Rule>()
    /**
     * CopyOnWriteArraySet lets readers iterate while fetchRules refills the set, and it collapses
     * duplicate names.
     */
    @JvmField
    val processEventNames = CopyOnWriteArraySet<String>()

    /**
     * Returns the value from the first rule whose eventName equals eventName and whose params
     * contain paramName. For example, a rule for "buy" with {"price":"number"} gives "number" for
     * ("buy","price"). The result is null if nothing matches or either argument is null.
     */
    fun getMatchedRuleType(eventName: String?, paramName: String?): String? {
        if (CrashGuard.isCrashing(this)) return null
        return try {
            // The loop runs over a copy because fetchRules clears and refills the live list.
            val snapshot = ArrayList(rules)
            for (rule in snapshot) {
                if (rule == null) continue
                if (eventName == rule.eventName) {
                    for (key in rule.params.keys) {
                        if (paramName == key) return rule.params[key]
                    }
                }
            }
            null
        } catch (e: Exception) {
            Log.w(TAG, "getMatchedRuleType failed", e)
            null
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(this, t)
            null
        }
    }

    fun fetchRules() {
        if (CrashGuard.isCrashing(this)) return
        try {
            val configResponse = ConfigManager.queryConfig(
                ConfigStore.getConfigId(),
                false
            ) ?: return

            // A missing or empty rules string returns before parsing and keeps the current rules.
            val responseString = configResponse.rulesJson ?: return
            if (responseString.isEmpty()) return

            val jsonObject = JSONObject(responseString)
            // Entries are parsed into local collections first. An error partway through leaves
            // both collections as they were.
            val newRules = ArrayList<Rule>()
            val newProcessEventNames = ArrayList<String>()
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val eventName = keys.next()
                // getJSONObject throws on a value that isn't an object rather than returning null,
                // so one such entry ends the whole parse.
                val ruleObject = jsonObject.getJSONObject(eventName) ?: continue
                val restrictive = ruleObject.optJSONObject("restrictive_param")
                val rule = Rule(eventName, HashMap())

                // An event without restrictive_param is left out of rules but can still enter
                // processEventNames.
                if (restrictive != null) {
                    rule.params = JsonUtils.toStringMap(restrictive)
                    newRules.add(rule)
                }

                // Only the presence of the key counts; its value is never read.
                if (ruleObject.has("process_event_name")) {
                    newProcessEventNames.add(rule.eventName)
                }
            }
            // The new rules replace the old ones instead of merging, so a rule dropped from the
            // config disappears.
            rules.clear()
            rules.addAll(newRules)
            processEventNames.clear()
            processEventNames.addAll(newProcessEventNames)
        } catch (_: Exception) {
            // suppress
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(this, t)
        }
    }

    /**
     * params is var so that fetchRules can swap the empty HashMap for the parsed map.
     */
    class Rule(var eventName: String, var params: Map<String, String>)
}
