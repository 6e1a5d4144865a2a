/*
 * Reports the adult onboarding choice as a single event through the repository.
 */
package analytics2

import app.analytics2.AnalyticsEvent

internal suspend fun RegistrationAnalyticsInteractor.logAdultSignupClickedContinuation() = analyticsRepository.sendEventOnly(AnalyticsEvent.ONBOARDING_ADULT)
