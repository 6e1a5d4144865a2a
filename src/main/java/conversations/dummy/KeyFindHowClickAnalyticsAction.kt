/*
 * Records the key find-how click through DummyKeyFindHowLogger, run on the subscription
 * repository's coroutine context.
 */
package conversations.dummy

import analytics2.DummyKeyFindHowLogger
import kotlinx.coroutines.withContext

class KeyFindHowClickAnalyticsAction(val viewModel: DummyHomeViewModel) {
    suspend fun execute(){
        withContext(viewModel.subscriptionRepository.coroutineContext) {
            DummyKeyFindHowLogger(viewModel.subscriptionRepository).log()
        }
    }
}
