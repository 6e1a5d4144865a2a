/*
 * Closes every tray in the chat composer and restarts loading in its stickers view; the Unit
 * argument is ignored.
 */
package app.chat

import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.conversations.widgets.composer.stickers.StickersView

class ComposerStickersReset(private val vm: ChatFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        vm.binding.composer.apply{
            hideAllTrays()
            findChildView<StickersView>(R.id.stickers_view).run{
                startLoading()
            }
        }
    }
}
