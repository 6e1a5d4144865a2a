/*
 * Sends each analytics event to two sinks, Mixpanel and Firebase Analytics. The event methods
 * build a JSONObject for Mixpanel and a Bundle for Firebase, using the same lowercased parameter
 * keys in both. They track on Mixpanel first and then log the event on Firebase. User properties
 * go only to the Mixpanel identity and people profile. After flush resets that identity, logEvent
 * has to run again to re-identify the user.
 */
package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsUserProperties
import app.analytics2.AnalyticsValue
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.domain.wallet.model.SubscriptionStatus
import events.toEventName
import interactions.AnalyticsKeys
import org.json.JSONObject

class AnalyticsTracker(
    private val service: MixpanelAPI,
    private val firebaseAnalytics: FirebaseAnalytics
) : app.analytics3.AnalyticsTracker {

    /**
     * Calls identify before the people writes so that the profile properties attach to this user
     * id. Nothing here reaches Firebase.
     */
    override fun logEvent(userProperties: AnalyticsUserProperties) {
        service.identify(userProperties.id.toString())
        service.people.apply {
            set("user_id", userProperties.id.toString())
            set("creation_date", userProperties.creationDate)
            set("user_type", userProperties.userType)
            set(
                "subscription_type", when (userProperties.subscriptionType) {
                    // Any status other than these three is sent as "other", so new statuses do not
                    // break the mapping.
                    SubscriptionStatus.ACTIVE -> "subscribed"
                    SubscriptionStatus.EXPIRED -> "expired"
                    SubscriptionStatus.DEFAULT -> "not_purchased"
                    else -> "other"
                }
            )
            // When age is null the property is skipped and not cleared, so any value already
            // stored on the profile is left as it is.
            if (userProperties.age != null)
                set("age", userProperties.age!!.toInt())
        }
    }


    override fun logScreenEvents(event: AnalyticsEvent, params: List<Pair<AnalyticsParam, Any?>>) {
        val jsonObject = JSONObject()
        val bundle = Bundle()

        params.forEach { param ->
            val keyName = param.first.name.lowercase()
            // Only String, Boolean, Int and AnalyticsValue are accepted. Any other type throws,
            // and because both sinks are called after the loop, neither receives the event.
            when (val value: Any? = param.second) {
                is String -> {
                    jsonObject.put(keyName, value)
                    bundle.putString(keyName, value)
                }

                is Boolean -> {
                    // Booleans are sent to both sinks as the strings "true" or "false", not as
                    // typed booleans.
                    jsonObject.put(keyName, value.toString())
                    bundle.putString(keyName, value.toString())
                }

                is Int -> {
                    jsonObject.put(keyName, value)
                    bundle.putInt(keyName, value)
                }

                is AnalyticsValue -> {
                    // An AnalyticsValue is sent to both sinks as its key string from
                    // AnalyticsKeys.toKeyString, never as the object itself.
                    jsonObject.put(keyName, AnalyticsKeys.toKeyString(param.second as AnalyticsValue))
                    bundle.putString(
                        keyName,
                        AnalyticsKeys.toKeyString(param.second as AnalyticsValue)
                    )
                }

                else -> throw IllegalArgumentException("Not supported parameter type")
            }
        }
        // Both sinks get the same event name, built from event.toEventName().
        service.track(event.toEventName(), jsonObject)
        firebaseAnalytics.logEvent(event.toEventName(), bundle)
    }


    /**
     * Sends one integer parameter under the lowercased param name, for example count 3 becomes
     * {"param_name": 3}.
     */
    override fun logCount(event: AnalyticsEvent, param: AnalyticsParam, count: Int) {
        val jsonObject = JSONObject(
            mapOf(
                param.name.lowercase() to count
            )
        )
        service.track(event.toEventName(), jsonObject)
        val bundle = Bundle().apply {
            putInt(param.name.lowercase(), count)
        }
        firebaseAnalytics.logEvent(event.toEventName(), bundle)
    }

    /**
     * Works the same way as logCount, but the single parameter is stored as a string.
     */
    override fun logValue(event: AnalyticsEvent, param: AnalyticsParam, value: String) {
        val jsonObject = JSONObject(
            mapOf(
                param.name.lowercase() to value
            )
        )
        service.track(event.toEventName(), jsonObject)
        val bundle = Bundle().apply {
            putString(param.name.lowercase(), value)
        }
        firebaseAnalytics.logEvent(event.toEventName(), bundle)
    }

    /**
     * Routes by the runtime type of message: a JSONObject goes only to Mixpanel and a Bundle only
     * to Firebase. Anything else, including null, is dropped without an error.
     */
    override fun logMessage(message: Any?, event: String) {
        if (message is JSONObject) {
            service.track(event, message)
        } else if (message is Bundle) {
            firebaseAnalytics.logEvent(event, message)
        }
    }

    override fun logStart(event: AnalyticsEvent) {
        // Passes null properties to Mixpanel and null params to Firebase, so the event is recorded
        // with no parameters.
        service.track(event.toEventName(), null)
        firebaseAnalytics.logEvent(
            event.toEventName(),
            null
        )
    }

    override fun flush() {
        // Sends what is pending, then forgets the user, so later events start a new identity.
        service.flush()
        service.reset()
    }

    /**
     * Sends the single parameter as the key string of the AnalyticsValue, the same form
     * logScreenEvents uses for that type.
     */
    override fun logStatus(event: AnalyticsEvent, param: AnalyticsParam, key: AnalyticsValue) {
        val jsonObject = JSONObject(
            mapOf(
                param.name.lowercase() to AnalyticsKeys.toKeyString(key)
            )
        )
        service.track(event.toEventName(), jsonObject)
        val bundle = Bundle().apply {
            putString(param.name.lowercase(), AnalyticsKeys.toKeyString(key))
        }
        firebaseAnalytics.logEvent(event.toEventName(), bundle)
    }
}
