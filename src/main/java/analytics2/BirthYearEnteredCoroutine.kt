/*
 * Sends one event carrying the year as a string and the validity flag. Partial onboarding picks
 * the year-step onboarding event, and otherwise the signup-started event is sent. Both cases send
 * the same parameters.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

suspend fun RegistrationAnalyticsInteractor.logBirthYearEntered(
    year: Int,
    validYear: Boolean,
    partialOnboarding: Boolean
) {

    val params = mutableListOf<Pair<AnalyticsParam, Any>>(
        AnalyticsParam.ONBOARDING_YEAR to year.toString(),
        AnalyticsParam.ONBOARDING_VALID_YEAR to validYear
    )

    when (partialOnboarding) {
        true -> analyticsRepository.sendEventWithParams(
            AnalyticsEvent.ONBOARDING_VELDELIX_STEP_YEAR,
            params
        )

        else -> analyticsRepository.sendEventWithParams(AnalyticsEvent.SIGNUP_STARTED, params)
    }
}
