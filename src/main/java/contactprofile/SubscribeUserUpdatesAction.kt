package contactprofile

import androidx.emoji2.text.i_2
import app.util3.CoroutineScope
import app.coroutine.CoroutineUtils

class SubscribeUserUpdatesAction(private val viewModel: ContactProfileViewModel) {

  suspend fun subscribeUserUpdates(scope: CoroutineScope) {
    viewModel.contactRepository.userUpdates.updates.events()
      .observe(scope) {
        // The refresh runs in the view model's scope, not the observing scope, so every update
        // event starts its own refresh.
        val viewModelScope = CoroutineUtils.viewModelScope(viewModel)
        // launches the profile refresh in the view model's scope
        i_2.E(viewModelScope, null, 0, UpdateProfileItemsCoroutine(viewModel), 3)
      }
  }
}
