/*
 * Runs the main start-up sequence: starts remote config, clears the auth token during an active
 * test restart, then picks a plain or invitation start. With no pending code it calls
 * internalStart. Child and family tokens fire obteRelEvent. Otherwise the invitation is fetched on
 * the IO dispatcher with isLoading set around the fetch. A failed fetch fires signupEvent, an
 * inactive invitation fires startEvent, and an active one goes to internalStartWithInviteCode.
 */
package app.main

import app.signup3.GetVeldeLixInvitationContinuation
import app.ui.trigger
import app.ui.update
import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.signup.model.VeldeLixInvitation
import domain.auth.interactor.ClearAuthTokenCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class StartTask(
    private val viewModel: MainViewModel,
    private val forceRestart: Boolean,
    private val pendingInvitationCode: String?
) {

    suspend fun run(scope: CoroutineScope) {
        // Runs in viewModelScope, not the passed scope, so remote config setup proceeds
        // independently of the steps below.
        viewModel.viewModelScope.launch(block = InitializeRemoteConfigCoroutine(viewModel))
        viewModel.started = forceRestart
        val testRestart = viewModel.testRestart

        if (testRestart.active.get()) {
            withContext(Dispatchers.IO) {
                ClearAuthTokenCall(viewModel.signupRepository)()
            }
            val numberOfRestarts = testRestart.counter
            // The restart event fires only when the counter has reached exactly two, and active is
            // re-read after the IO clear.
            if (testRestart.active.get() && numberOfRestarts == 2) {
                viewModel.restartEvent.trigger()
            }
            // Resets the test-restart state, so the token clear happens only once per activation.
            testRestart.active.compareAndSet(true, false)
            testRestart.counter = 0
        }

        val token = viewModel.authTokenRepository.getToken()
        // A missing token shows the error but does not stop the flow; type is then null below, so
        // a pending invitation still goes to the lookup.
        if (token == null) {
            viewModel.showErrorEvent.trigger()
        }

        val invitationCode = pendingInvitationCode
        if (invitationCode == null) {
            viewModel.internalStart()
        } else {
            val type = token?.type
            // Child and family tokens get obteRelEvent instead of the invitation lookup.
            if (type === AuthToken.Type.CHILD || type === AuthToken.Type.FAMILY) {
                viewModel.obteRelEvent.trigger()
            } else {
                viewModel.invitationCode = invitationCode

                scope.launch {
                    viewModel.isLoading.update(true)

                    val defInvitation = async {
                        withContext(Dispatchers.IO) {
                            GetVeldeLixInvitationContinuation(viewModel.preferences, invitationCode)()
                        }
                    }

                    // Any result other than Resource.Success counts as failure here.
                    val invitation = defInvitation.await() as? Resource.Success<*>

                    if (invitation == null) {
                        viewModel.isLoading.update(false)
                        viewModel.signupEvent.trigger()
                        return@launch
                    }

                    val veldeLixInvitation: VeldeLixInvitation =
                        invitation.value as VeldeLixInvitation

                    if (!veldeLixInvitation.isActive) {
                        viewModel.isLoading.update(false)
                        viewModel.startEvent.trigger()
                        return@launch
                    }

                    viewModel.internalStartWithInviteCode(veldeLixInvitation)

                    viewModel.isLoading.update(false)
                }
            }
        }
    }
}
