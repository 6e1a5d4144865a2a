package app.chat

import com.telvero.android.conversations.chat.ChatFragment

/**
 * Selects [position] once the blip tutorial has been seen.
 */
class BlipTutorialObserver(
    private val fragment: ChatFragment,
    private val position: Int
) : (Boolean) -> Unit {

    override fun invoke(hasSeenBlipTutorial: Boolean) {
        // A false value does nothing. Selection happens only once the tutorial is seen.
        if (hasSeenBlipTutorial) {
            fragment.callViewModel.selectItem(position)
        }
    }
}
