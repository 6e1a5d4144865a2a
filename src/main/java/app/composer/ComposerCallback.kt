package app.composer

import android.widget.FrameLayout
import app.content.model.ContentItem
import com.telvero.android.conversations.widgets.composer.ComposerView
import com.telvero.android.conversations.widgets.composer.games.GamesView

/**
 * When i is 0, layout must be a ComposerView and p1 a Boolean. Any other i expects a GamesView and
 * a GameItem. A mismatch throws ClassCastException.
 */
internal class ComposerCallback(
    private val layout: FrameLayout,
    private val i: Int
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (i) {
            0 -> (layout as ComposerView).also {
                it.minimized = p1 as Boolean
                // Minimizing also closes every tray.
                if (p1 as Boolean) {
                    it.onTextComposerViewClick?.invoke()
                    it.setStickersTrayVisible(false)
                    it.setGamesTrayVisible(false)
                    it.setGifsTrayVisible(false)
                    it.setEmojisTrayVisible(false)
                }
            }

            else -> (layout as GamesView).also {
                it.onGameItemClick?.invoke(p1 as ContentItem.GameItem)
            }
        }
    }
}
