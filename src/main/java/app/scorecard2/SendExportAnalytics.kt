/*
 * Logs a scorecard export event tagged with the user type, and skips the log entirely when no type
 * can be derived. The type comes from the view model's token type and dummy flag, which
 * StartScorecard sets.
 */
package app.scorecard2

import app.analytics2.AnalyticsValue
import app.scorecard.LogScorecardExportContinuation
import com.telvero.android.domain.auth.repository.model.AuthToken
import kotlinx.coroutines.withContext

class SendExportAnalytics(
  private val viewModel: ScorecardActivitiesViewModel
) {
    suspend operator fun invoke() {
        // ADULT maps to adult, and CHILD maps to dummy or child depending on the dummy flag. Any
        // other token type, or null, returns without logging.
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

        // The logging runs in the analytics scope's coroutine context, not the caller's.
        withContext(viewModel.scorecardUseCases.analyticsScope.coroutineContext) {
            LogScorecardExportContinuation(
                analyticsScope = viewModel.scorecardUseCases.analyticsScope,
                value = userType
            )()
        }
    }
}
