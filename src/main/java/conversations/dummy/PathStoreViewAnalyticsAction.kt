/*
 * Constructs a DummyPathStoreViewContinuation from the subscription repository while running on
 * that repository's coroutine context.
 */
package conversations.dummy

import analytics2.DummyPathStoreViewContinuation
import kotlinx.coroutines.withContext

class PathStoreViewAnalyticsAction(val viewModel: DummyHomeViewModel) {
  suspend fun execute() {
    withContext(viewModel.subscriptionRepository.coroutineContext){
      DummyPathStoreViewContinuation(viewModel.subscriptionRepository)
    }
  }
}
