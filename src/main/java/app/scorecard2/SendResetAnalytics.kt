/*
 * Logs a scorecard reset event with the user type as its parameter. Nothing is logged unless the
 * token type is ADULT or CHILD.
 */
package app.scorecard2

import app.analytics2.AnalyticsValue
import app.scorecard.LogScorecardResetBlock
import com.telvero.android.domain.auth.repository.model.AuthToken
import kotlinx.coroutines.withContext

class SendResetAnalytics(
  private val viewModel: ScorecardActivitiesViewModel
) {
    suspend operator fun invoke() {
        // A CHILD token becomes the dummy value when isDummyAccount is true and the child value
        // otherwise. A null token type, like any other type, ends invoke here.
        val userType = viewModel.authTokenType?.let {
            when (it) {
                AuthToken.Type.ADULT -> AnalyticsValue.USER_TYPE_ADULT
                AuthToken.Type.CHILD -> when (viewModel.isDummyAccount) {
                    true -> AnalyticsValue.USER_TYPE_DUMMY
                    else -> AnalyticsValue.USER_TYPE_CHILD
                }
                else -> null
            }
        } ?: return

        // The log call switches to the analytics scope's context.
        withContext(viewModel.scorecardUseCases.analyticsScope.coroutineContext) {
            LogScorecardResetBlock(
                scope = viewModel.scorecardUseCases.analyticsScope,
                params = userType
            )()
        }
    }
}
