/*
 * Maps the auth token type to an analytics user type, with dummy child accounts marked separately,
 * then logs the scorecard close. Any other token type returns before anything is logged.
 */
package app.scorecard2

import com.telvero.android.domain.auth.repository.model.AuthToken
import app.analytics2.AnalyticsValue

internal suspend fun ScorecardActivitiesViewModel.sendScorecardCloseAnalytics() {
    val userType = when (authTokenType) {
        AuthToken.Type.ADULT -> AnalyticsValue.USER_TYPE_ADULT
        AuthToken.Type.CHILD -> if (isDummyAccount) AnalyticsValue.USER_TYPE_DUMMY else AnalyticsValue.USER_TYPE_CHILD

        else -> return
    }

    app.scorecard.LogScorecardCloseContinuation(scorecardUseCases.analyticsScope, userType)()
}
