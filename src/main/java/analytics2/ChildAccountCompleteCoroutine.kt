/*
 * Sends a parameterless add-kid completion event, using the link variant when isLinkFlow is true.
 */
package analytics2

import app.analytics2.AnalyticsEvent

suspend fun RegistrationAnalyticsInteractor.logChildAccountComplete(isLinkFlow: Boolean) {
    val event = when (isLinkFlow) {
        true -> AnalyticsEvent.ADD_KID_COMPLETE_LINK
        false -> AnalyticsEvent.ADD_KID_COMPLETE
    }
    analyticsRepository.sendEventOnly(event)
}
