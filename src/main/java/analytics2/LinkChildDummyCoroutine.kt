/*
 * Sends the link-child-dummy event with no parameters through the repository.
 */
package analytics2

import app.analytics2.AnalyticsEvent

suspend fun RegistrationAnalyticsInteractor.logLinkChildDummy() =
    analyticsRepository.sendEventOnly(AnalyticsEvent.LINK_CHILD_DUMMY)
