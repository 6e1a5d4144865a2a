package events

import app.analytics2.AnalyticsEvent

/**
 * The name an event is sent under: its constant's name in lower case, e.g. SCREEN_VIEW is
 * "screen_view".
 */
fun AnalyticsEvent.toEventName(): String = name.lowercase()
