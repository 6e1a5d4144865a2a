/*
 * On each item from the user repository's data source flow, resolves the conversation id from the
 * view model's args and calls markLastUnread with it. The collection runs in the given scope, and
 * a null id skips the marking.
 */
package app.chat

import com.telvero.android.domain.Resource
import kotlinx.coroutines.CoroutineScope

/**
 * Subscribes to updates of the conversation's name.
 */
class SubscribeConversationNameUpdates(
  private val viewModel: ChatViewModel
) {

  suspend operator fun invoke(
    scope: CoroutineScope
  ) {
    viewModel.run {
      userRepository.dataSource.flow.collect(scope, ConversationNameUpdateCoroutine(viewModel = this))
    }
  }

  class ConversationNameUpdateCoroutine(
    private val viewModel: ChatViewModel
  ) : suspend (CoroutineScope, Unit) -> Unit {

    override suspend fun invoke(
      scope: CoroutineScope,
      unit: Unit
    ) {
      viewModel.run {
        getConversationId(args, IGNORE_RESOURCE_CALLBACK)?.let { markLastUnread(it) }
      }
    }

    /**
     * Drops every resource update from the id lookup, so nothing reacts to them here.
     */
    object IGNORE_RESOURCE_CALLBACK : (Resource<*>) -> Unit {
      override fun invoke(it: Resource<*>) = Unit
    }
  }
}
