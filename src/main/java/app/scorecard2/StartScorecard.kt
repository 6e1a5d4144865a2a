/*
 * Determines the user's token type and dummy status, stores both on the view model, then calls
 * persistActivities. Both fields are set before that call on every path.
 */
package app.scorecard2

import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.Account
import com.telvero.android.domain.auth.repository.model.AuthToken

class StartScorecard(
  private val viewModel: ScorecardActivitiesViewModel
) {
    suspend operator fun invoke() {
        viewModel.authTokenType = viewModel.authTokenRepository.getToken()?.type
        if (viewModel.authTokenType != AuthToken.Type.CHILD) {
            viewModel.isDummyAccount = false
            viewModel.persistActivities()
            return
        }

        // Only a Success result supplies isDummy; any other result, or a null value, counts as not
        // dummy.
        viewModel.isDummyAccount =
            (viewModel.accountRepository.getCurrentAccount(false) as? Resource.Success<Account>)
                ?.value
                ?.isDummy
                ?: false

        viewModel.persistActivities()
    }
}
