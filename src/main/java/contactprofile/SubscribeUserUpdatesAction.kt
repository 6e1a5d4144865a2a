/*
 * Subscribes to the session observable reached through the view model's contact repository. Each
 * time the observer callback fires, it starts UpdateProfileItemsCoroutine in the view model's own
 * scope instead of the scope passed in.
 */
package contactprofile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.coroutine.CoroutineUtils

class SubscribeUserUpdatesAction(private val viewModel: ContactProfileViewModel) {

  suspend fun subscribeUserUpdates(scope: CoroutineScope) {
    viewModel.contactRepository.contactRepository.repository.observeSession()
      .observe(scope) {
        val viewModelScope = CoroutineUtils.viewModelScope(viewModel)
        // launches the profile refresh in the view model's scope
        viewModelScope.launch { UpdateProfileItemsCoroutine(viewModel)() }
      }
  }
}
