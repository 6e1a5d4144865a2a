/*
 * Reports an invalid onboarding key as a parameterless event through the repository.
 */
package analytics2

import app.analytics2.AnalyticsEvent

suspend fun RegistrationAnalyticsInteractor.logInvalidKey() =
    analyticsRepository.sendEventOnly(AnalyticsEvent.ONBOARDING_INVALID_KEY)
