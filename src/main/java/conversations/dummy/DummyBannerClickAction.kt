/*
 * Handles a tap on the dummy unlock banner: it logs the tap on the subscription repository's
 * context, then fires showFollowEvent only after that call returns.
 */
package conversations.dummy

import analytics2.DummyUnlockBannerCoroutine
import app.ui.sendEvent
import kotlinx.coroutines.withContext

class DummyBannerClickAction(val viewModel: DummyHomeViewModel) {
  suspend fun execute() {
    withContext(viewModel.subscriptionRepository.coroutineContext){
      DummyUnlockBannerCoroutine(viewModel.subscriptionRepository)()
    }
    viewModel.showFollowEvent.sendEvent()
  }
}
