/*
 * Returns whether the welcome message was already seen, reading the stored flag first and writing
 * "true" only when it was unset.
 */
package app.marketplace

import app.game.bridge.UserContextService
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class ShowMarketPlaceDialog(
  val userRepository: UserContextService,
  val dispatcherProvider: DispatcherHolder
) {
  suspend operator fun invoke(): Boolean = withContext(dispatcherProvider.defaultDispatcher) {
    // The flag is read before the write, so the result reflects the state before this call.
    val prev = getHasSeenMarketplaceWelcomeMessage()
    if (!prev) userRepository.requester.request(
      "has-seen-marketplace-welcome-message",
      true.toString()
    ).flowOn(dispatcherProvider.defaultDispatcher).first()
    prev
  }

  private suspend fun getHasSeenMarketplaceWelcomeMessage(): Boolean {
    var hasSeen = false
    // Every emission is collected and the last one wins; a non-Success emission counts as seen and
    // skips the write, while a missing key or any payload other than "true" counts as unseen.
    userRepository.store.sendBatch(listOf("has-seen-marketplace-welcome-message")).flowOn(
      dispatcherProvider.defaultDispatcher
    ).collect { resource ->
      hasSeen = when (resource) {
        is Resource.Success -> resource.value.find {
          it.key == "has-seen-marketplace-welcome-message"
        }?.payload == "true"

        else -> true
      }
    }
    return hasSeen
  }
}
