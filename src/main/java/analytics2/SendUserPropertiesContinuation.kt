/*
 * Passes the given user properties straight to the sender's logEvent.
 */
package analytics2

import app.analytics2.AnalyticsUserProperties

internal suspend fun SendAnalyticsEvent.sendUserPropertiesContinuation(properties: AnalyticsUserProperties) = this.sender.logEvent(properties)
