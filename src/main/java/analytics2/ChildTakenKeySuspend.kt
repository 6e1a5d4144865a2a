/*
 * Records the child-taken-key event through the registration repository, with no parameters.
 */
package analytics2

import app.analytics2.AnalyticsEvent

suspend fun RegistrationAnalyticsInteractor.childTakenKeySuspend() {
    analyticsRepository.sendEventOnly(AnalyticsEvent.CHILD_TAKEN_KEY)
}
