/*
 * Shows either the options button or the delete button, never both: true shows options and hides
 * delete.
 */
package app.chat

import androidx.core.view.isVisible
import com.telvero.android.conversations.chat.ChatFragment

internal class ToggleMenuButtonsAction(private val fragment: ChatFragment) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) = with(fragment.bindingOf()) {
        chatBtnMenuOptions.isVisible = visible
        chatBtnMenuDelete.isVisible = !visible
    }
}
