/*
 * Picks the step after sign-in without a contact code. No stored account, or a non-solo one, fires
 * noContactCodeEvent. A solo account fires soloAccountEvent only when addDeviceToken succeeds.
 */
package app.signin

import ui.fire

internal class HandleWithoutContactCodeContinuation(viewModel: SignInViewModel) {

  private val viewModel: SignInViewModel = viewModel

  suspend fun invoke() {
    val adultAccount = viewModel.adultAccount
    if (adultAccount == null) {
      fire(viewModel.noContactCodeEvent)
      return
    }
    if (adultAccount.isSolo) {
      if (viewModel.addDeviceToken()) {
        fire(viewModel.soloAccountEvent)
      }
    } else {
      fire(viewModel.noContactCodeEvent)
    }
  }
}
