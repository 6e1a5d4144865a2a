package app.chat

import com.telvero.android.conversations.chat.ChatFragment

/**
 * Selects [position] on the call view model.
 */
class ScrollToPositionAction(
    private val fragment: ChatFragment,
    private val position: Int
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        // The Unit argument is ignored, and every call selects the same fixed position.
        fragment.callViewModel.selectItem(position)
    }
}
