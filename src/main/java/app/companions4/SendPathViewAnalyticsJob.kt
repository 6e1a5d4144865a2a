/*
 * Logs a conversation-view analytics event for the companion name, mapping the auth token type to
 * an adult or child user type.
 */
package app.companions4

import app.analytics2.AnalyticsValue.USER_TYPE_ADULT
import app.analytics2.AnalyticsValue.USER_TYPE_CHILD
import analytics2.LogPathConversationView
import com.telvero.android.domain.auth.repository.model.AuthToken
import kotlinx.coroutines.withContext

/** Functional implementation of CompanionViewModel.sendPathViewAnalytics. */
suspend fun CompanionViewModel.sendPathViewAnalyticsJob(companionName: String) {

    // Any other type, including null when startCompanionJob found no token, ends the call without
    // logging.
    val userType = when (this.authTokenType) {
        AuthToken.Type.ADULT -> USER_TYPE_ADULT
        AuthToken.Type.CHILD -> USER_TYPE_CHILD
        else -> return
    }
    withContext(preferences.coroutineContext) {
        LogPathConversationView(
            interactor = preferences,
            userType = userType,
            pathName = companionName
        )()
    }
}
