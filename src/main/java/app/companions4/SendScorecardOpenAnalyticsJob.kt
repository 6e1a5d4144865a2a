/*
 * Logs a scorecard-open event whose user type depends on the auth token type and the dummy flag,
 * running the logging block in the logger's coroutine context.
 */
package app.companions4

import app.analytics2.AnalyticsValue.USER_TYPE_ADULT
import app.analytics2.AnalyticsValue.USER_TYPE_CHILD
import app.analytics2.AnalyticsValue.USER_TYPE_DUMMY
import app.scorecard.LogScorecardOpenBlock
import com.telvero.android.domain.auth.repository.model.AuthToken
import kotlinx.coroutines.withContext

/** Functional implementation of CompanionViewModel.sendScorecardOpenAnalytics. */
suspend fun CompanionViewModel.sendScorecardOpenAnalyticsJob(dummy: Boolean) {

    // Only child tokens use this value: a true dummy gives USER_TYPE_DUMMY and a false one gives
    // USER_TYPE_CHILD. Adult tokens always log USER_TYPE_ADULT, and other types log nothing.
    val userType = if (dummy) USER_TYPE_DUMMY else USER_TYPE_CHILD
    when (this.authTokenType) {
        AuthToken.Type.ADULT -> withContext(repositories.logger.coroutineContext) {
            LogScorecardOpenBlock(
                scope = repositories.logger,
                params = USER_TYPE_ADULT
            )()
        }

        AuthToken.Type.CHILD -> withContext(repositories.logger.coroutineContext) {
            LogScorecardOpenBlock(
                scope = repositories.logger,
                params = userType
            )()
        }

        else -> {}
    }
}
