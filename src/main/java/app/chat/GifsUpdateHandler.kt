/*
 * Shows a new list of GIF categories in the chat composer: every open tray is hidden first, then
 * the composer's GIF view gets the fragment and the categories.
 */
package app.chat

import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.conversations.widgets.composer.gifs.GifsView
import com.telvero.android.domain.gifs.model.GifCategory

class GifsUpdateHandler(private val fragment: ChatFragment) : (List<GifCategory>) -> Unit {
    override fun invoke(gifs: List<GifCategory>) {
        fragment.bindingOf().composerView.apply {
            hideAllTrays()
            (findChildView(R.id.gifs_view) as GifsView).setGifs(fragment, gifs)
        }
    }
}
