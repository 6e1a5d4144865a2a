package app.companion2

import app.analytics2.AnalyticsValue
import com.telvero.android.domain.auth.repository.model.AuthToken

/**
 * Sets the view model's analytics user type from the token type that start() read: adult and
 * child tokens map to their user type, any other type or no token leaves it null, so no follow
 * analytics are sent.
 */
class ResolveUserTypeCoroutine(
    private val viewModel: CompanionDetailsViewModel
) {
    suspend fun execute() {
        viewModel.kidAccount = when (viewModel.tokenType) {
            AuthToken.Type.ADULT -> AnalyticsValue.USER_TYPE_ADULT
            AuthToken.Type.CHILD -> AnalyticsValue.USER_TYPE_CHILD
            else -> null
        }
    }
}
