/*
 * Logs a scorecard save event with two parameters, the user type and then the activity. When the
 * token type is neither ADULT nor CHILD, including null, invoke returns before anything is logged.
 */
package app.scorecard2

import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue
import app.scorecard.LogScorecardSaveBlock
import com.telvero.android.domain.auth.repository.model.AuthToken
import kotlinx.coroutines.withContext

class SendSaveAnalytics(
  private val viewModel: ScorecardActivitiesViewModel,
  private val activityId: String
) {
    suspend operator fun invoke() {
        val payload = mutableListOf<Pair<AnalyticsParam, Any>>()
        // The when yields the user-type value, or leaves invoke through its else branch. For
        // example, a CHILD token on a dummy account adds USER_TYPE paired with the dummy value.
        when (viewModel.authTokenType) {
            AuthToken.Type.ADULT -> AnalyticsValue.USER_TYPE_ADULT
            AuthToken.Type.CHILD -> when (viewModel.isDummyAccount) {
                true -> AnalyticsValue.USER_TYPE_DUMMY
                else -> AnalyticsValue.USER_TYPE_CHILD
            }
            else -> return
        }.let { userType -> payload.add(AnalyticsParam.USER_TYPE to userType) }

        // The activity string is whatever the caller passes; SetCompletedActivities passes the
        // item's name.
        payload.add(AnalyticsParam.ACTIVITY to activityId)
        // The event is sent from within the analytics scope's coroutine context.
        withContext(viewModel.scorecardUseCases.analyticsScope.coroutineContext) {
            LogScorecardSaveBlock(
                scope = viewModel.scorecardUseCases.analyticsScope,
                events = payload
            )()
        }
    }
}
