package app.chat

import androidx.core.view.isVisible
import com.telvero.android.conversations.chat.ChatFragment

/**
 * Shows or hides Video Call and Blip Call buttons
 * depending on [isInCall]
 */
class ChatCallButtonsToggler(
    private val fragment: ChatFragment
) : (Boolean) -> Unit {

    override fun invoke(isInCall: Boolean) {
        // Both call buttons share one visibility: hidden while in a call, shown otherwise.
        fragment.bindingOf().chatBtnVideoCall.isVisible = !isInCall
        fragment.bindingOf().chatBtnBlipCall.isVisible = !isInCall
    }
}
