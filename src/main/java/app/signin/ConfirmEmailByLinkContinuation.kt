/*
 * Publishes the code from a link to confirmationCode and pauses 500 ms. It then runs the sign-in
 * in viewModelScope and joins that job, so invoke finishes only after sign-in does.
 */
package app.signin

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ConfirmEmailByLinkContinuation(viewModel: SignInViewModel, link: String) {

  private val viewModel: SignInViewModel = viewModel
  private val link: String = link

  suspend fun invoke() {
    // The confirmation code is whatever follows the last '/' of the link
    val code = link.substringAfterLast("/")
    viewModel.confirmationCode.value = code
    delay(500)
    viewModel.viewModelScope.launch {
      CreateTokenContinuation(viewModel, code).invoke()
    }.join()
  }
}
