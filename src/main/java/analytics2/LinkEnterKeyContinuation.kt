/*
 * Sends the link-enter-key registration event with no parameters.
 */
package analytics2

import app.analytics2.AnalyticsEvent

internal suspend fun RegistrationAnalyticsInteractor.LinkEnterKeyContinuation() {
    analyticsRepository.sendEventOnly(AnalyticsEvent.LINK_ENTER_KEY)
}
