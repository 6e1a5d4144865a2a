/*
 * When sticker packs arrive, closes all composer trays, hands the packs to the stickers view, then
 * recomputes the empty tray banner in the view model's scope.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.conversations.widgets.composer.stickers.StickersView
import com.telvero.android.domain.stickers.model.StickerPack
import kotlinx.coroutines.launch

class StickersLoadedHandler(private val fragment: ChatFragment) : (List<StickerPack>) -> Unit {
    override fun invoke(stickers: List<StickerPack>) {
        with(fragment.binding) {
            composer.hideAllTrays()
            val stickersView = composer.findChildView(R.id.stickers_view) as StickersView
            stickersView.setStickers(
                fragment = fragment,
                stickers = stickers
            )
            // The banner logic reads viewModel.stickers, not this list, when it chooses what to
            // show.
            fragment.viewModel.viewModelScope.launch {
                EmptyTrayStateCoroutine(fragment.viewModel).run()
            }
        }
    }
}
