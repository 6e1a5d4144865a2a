/*
 * Sends the link-child-done event alone, with no parameters, through the repository.
 */
package analytics2

import app.analytics2.AnalyticsEvent

suspend fun RegistrationAnalyticsInteractor.logLinkChildDone() =
    analyticsRepository.sendEventOnly(AnalyticsEvent.LINK_CHILD_DONE)
