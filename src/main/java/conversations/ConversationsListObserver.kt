package conversations

import com.telvero.android.conversations.ConversationsFragment

/**
 * Observer that forwards conversation list updates to the fragment's UI adapter.
 *
 * Each time the upstream [ConversationArg] list publishes a new value,
 * this observer pushes the items into the conversations list of the binding.
 *
 * @property fragment The hosting [ConversationsFragment] (provides the binding).
 */
class ConversationsListObserver(
    private val fragment: ConversationsFragment
) : (List<ConversationArg>) -> Unit {
    /**
     * Each full list is passed straight to setItems, with no filtering or diffing here.
     */
    override fun invoke(data: List<ConversationArg>) {
        ConversationsFragment.getBinding(fragment).conversationsList.setItems(data)
    }
}
