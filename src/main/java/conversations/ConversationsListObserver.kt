package conversations

import com.telvero.android.conversations.ConversationsFragment
import conversations.menu.MainMenuState

/**
 * Observer that forwards conversation list updates to the fragment's UI adapter.
 *
 * Each time the upstream [MainMenuState] list publishes a new value,
 * this observer pushes the items into the menu of the binding.
 *
 * @property fragment The hosting [ConversationsFragment] (provides the binding).
 */
class ConversationsListObserver(
    private val fragment: ConversationsFragment
) : (List<MainMenuState>) -> Unit {
    /**
     * Each full list is passed straight to setItems, with no filtering or diffing here.
     */
    override fun invoke(data: List<MainMenuState>) {
        fragment.binding.menu.setItems(data)
    }
}
