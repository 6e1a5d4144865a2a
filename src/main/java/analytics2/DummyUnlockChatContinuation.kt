/*
 * Invoking it sends UNLINKED_UNLOCK_CHAT through the registration interactor's analytics
 * repository using sendEventOnly.
 */
package analytics2

import app.analytics2.AnalyticsEvent

class DummyUnlockChatContinuation(
    private val interactor: RegistrationAnalyticsInteractor
) {
    suspend operator fun invoke() {
        interactor.analyticsRepository.sendEventOnly(
            AnalyticsEvent.UNLINKED_UNLOCK_CHAT
        )
    }
}
