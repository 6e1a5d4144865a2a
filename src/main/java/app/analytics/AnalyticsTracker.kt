package app.analytics

import android.os.Bundle
import android.os.Message
import androidx.emoji2.text.i_2
import com.google.firebase.analytics.FirebaseAnalytics
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsUserProperties
import com.telvero.android.domain.analytics.model.InteractionKey
import com.telvero.android.domain.wallet.model.SubscriptionStatus
import events.toEventName
import interactions.AnalyticsKeys
import org.json.JSONObject
import tracking.MessageHandler
import tracking.SessionManager

/**
 * Every event goes to two sinks under the same event name: the session service as a JSONObject and
 * Firebase Analytics as a Bundle.
 */
class AnalyticsTracker(
    private val service: SessionManager,
    private val firebaseAnalytics: FirebaseAnalytics
) : app.analytics3.AnalyticsTracker {

    override fun logEvent(userProperties: AnalyticsUserProperties) {
        // Marks the session active for this user before the user properties below are attached to
        // it.
        service.setSessionState(true, userProperties.userId.toString())
        service.properties.apply {
            put(userProperties.userId.toString(), "user_id")
            put(userProperties.creationDate, "creation_date")
            put(userProperties.userType, "user_type")
            // Any SubscriptionStatus other than the three listed is reported as "other".
            put(
                when (userProperties.subscriptionType) {
                    SubscriptionStatus.ACTIVE -> "subscribed"
                    SubscriptionStatus.EXPIRED -> "expired"
                    SubscriptionStatus.DEFAULT -> "not_purchased"
                    else -> "other"
                }, "subscription_type"
            )
            // Age is written only when present, so a null age leaves no age entry at all.
            if (userProperties.age != null)
                put(userProperties.age!!.toInt(), "age")
        }
    }


    override fun logScreenEvents(event: AnalyticsEvent, params: List<Pair<AnalyticsParam, Any>>) {
        val jsonObject = JSONObject()
        val bundle = Bundle()

        params.forEach { param ->
            val keyName = i_2.J(param.first)
            // Only String, Boolean, Int and InteractionKey are accepted. Any other type throws,
            // and because both sinks are called after the loop, neither receives the event.
            when (val value: Any = param.second) {
                is String -> {
                    jsonObject.put(keyName, value)
                    bundle.putString(keyName, value)
                }

                is Boolean -> {
                    // Booleans go to both sinks as strings, e.g. true becomes "true".
                    jsonObject.put(keyName, value.toString())
                    bundle.putString(keyName, value.toString())
                }

                is Int -> {
                    jsonObject.put(keyName, value)
                    bundle.putInt(keyName, value)
                }

                is InteractionKey -> {
                    // Both sinks get the same string form of the key from
                    // AnalyticsKeys.toKeyString.
                    jsonObject.put(keyName, AnalyticsKeys.toKeyString(param.second as InteractionKey))
                    bundle.putString(
                        keyName,
                        AnalyticsKeys.toKeyString(param.second as InteractionKey)
                    )
                }

                else -> throw IllegalArgumentException("Not supported parameter type")
            }
        }
        service.sendEvent(event.toEventName(), jsonObject)
        firebaseAnalytics.a(bundle, event.toEventName())
    }


    override fun logCount(event: AnalyticsEvent, param: AnalyticsParam, count: Int) {
        val jsonObject = JSONObject(
            mapOf(
                i_2.J(param) to count
            )
        )
        service.sendEvent(event.toEventName(), jsonObject)
        val bundle = Bundle().apply {
            putInt(i_2.J(param), count)
        }
        firebaseAnalytics.a(bundle, event.toEventName())
    }

    override fun logValue(event: AnalyticsEvent, param: AnalyticsParam, value: String) {
        val jsonObject = JSONObject(
            mapOf(
                i_2.J(param) to value
            )
        )
        service.sendEvent(event.toEventName(), jsonObject)
        val bundle = Bundle().apply {
            putString(i_2.J(param), value)
        }
        firebaseAnalytics.a(bundle, event.toEventName())
    }

    /**
     * Routing is by runtime type: a JSONObject reaches only the session service and a Bundle only
     * Firebase. Anything else, including null, is dropped without error.
     */
    override fun logMessage(message: Any?, event: String) {
        if (message is JSONObject) {
            service.sendEvent(event, message)
        } else if (message is Bundle) {
            firebaseAnalytics.a(message, event)
        }
    }

    override fun logStart(event: AnalyticsEvent) {
        // Start events carry no parameters, so null is passed to both sinks.
        service.sendEvent(event.toEventName(), null)
        firebaseAnalytics.a(
            null,
            event.toEventName()
        )
    }

    override fun flush() {
        service.userSession.refresh()
        service.messageHandler().handler.sendMessage(Message.obtain().apply {
            what = 7
            obj = MessageHandler.opacity(service.sessionKey)
        })
        // The id is read before clearSession runs, so setSessionState below receives the id of the
        // session being ended.
        val sessionId = run {
            val session = service.userSession
            // The check of cancelDialog and the read of beginStep happen under one lock, so they
            // see the same session state.
            synchronized(session) {
                val newInstance = !session.cancelDialog
                if (newInstance) {
                    session.activity()
                }
                session.beginStep
            }
        }
        service.setSessionState(false, sessionId)
        service.clearSession()
    }

    override fun logStatus(event: AnalyticsEvent, param: AnalyticsParam, key: InteractionKey) {
        val jsonObject = JSONObject(
            mapOf(
                i_2.J(param) to AnalyticsKeys.toKeyString(key)
            )
        )
        service.sendEvent(event.toEventName(), jsonObject)
        val bundle = Bundle().apply {
            putString(i_2.J(param), AnalyticsKeys.toKeyString(key))
        }
        firebaseAnalytics.a(bundle, event.toEventName())
    }
}
