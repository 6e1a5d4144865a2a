/*
 * Signs in with an emailed code against the address the last magic link went to. SignInCoroutine
 * runs on IO while loadingState is raised. A failure fires errorEvent with the result. A success
 * records the SIGN_IN analytics event, stores the AdultAccount and fires accountCreatedEvent.
 */
package app.signin

import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.AdultAccount
import domain.auth.interactor.SignInCoroutine
import app.analytics2.AnalyticsEvent
import ui.fire
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CreateTokenContinuation(viewModel: SignInViewModel, code: String) {

  private val viewModel: SignInViewModel = viewModel
  private val code: String = code

  suspend fun invoke() {
    viewModel.loadingState.value = true
    var savedEmail = viewModel.lastMagicLinkEmail.value
    // Normalised the same way as in SendMagicLinkContinuation, and a null address reaches signIn
    // as an empty string.
    savedEmail = savedEmail?.trim()?.lowercase()
    val res = withContext(Dispatchers.IO) {
      SignInCoroutine(code, viewModel.signUpRepository, savedEmail.orEmpty()).signIn()
    }
    if (res !is Resource.Success<*>) {
      fire(viewModel.errorEvent, res)
    } else {
        viewModel.analyticsTracker.sendEventOnly(AnalyticsEvent.SIGN_IN)
        viewModel.adultAccount = res.value as AdultAccount
      fire(viewModel.accountCreatedEvent)
    }
    viewModel.loadingState.value = false
  }
}
