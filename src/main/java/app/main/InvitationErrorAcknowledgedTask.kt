/*
 * Decides where to go after an invitation error is acknowledged: with no stored token the main
 * state resets to Idle, child or adult tokens fire the home event, family tokens fire the
 * family-home event.
 */
package app.main

import app.ui.trigger
import com.telvero.android.domain.auth.repository.model.AuthToken

internal class InvitationErrorAcknowledgedTask(
    private val viewModel: MainViewModel
) {

    suspend fun run() {
        val token = viewModel.authTokenRepository.getToken()

        if (token == null) {
            viewModel.mainState.value = MainState.Idle
            return
        }

        when (token.type) {
            AuthToken.Type.CHILD,
            AuthToken.Type.ADULT -> {
                viewModel.homeEvent.trigger()
            }

            AuthToken.Type.FAMILY -> {
                viewModel.familyHomeEvent.trigger()
            }

            else -> {
            }
        }
    }
}
