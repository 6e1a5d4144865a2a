package app.composer

import android.widget.FrameLayout
import app.content.model.ContentItem
import com.telvero.android.conversations.widgets.composer.ComposerView
import com.telvero.android.conversations.widgets.composer.games.GamesView

/**
 * When kind is 0, layout must be a ComposerView and value a Boolean. Any other kind expects a GamesView and
 * a GameItem. A mismatch throws ClassCastException.
 */
internal class ComposerCallback(
    private val layout: FrameLayout,
    private val kind: Int
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> (layout as ComposerView).also {
                // Minimizing also closes every tray.
                if (value as Boolean) {
                    it.onTextComposerViewClick?.invoke()
                    it.setStickersTrayVisible(false)
                    it.setGamesTrayVisible(false)
                    it.setGifsTrayVisible(false)
                    it.setEmojisTrayVisible(false)
                }
                it.minimized = value
            }

            else -> (layout as GamesView).also {
                it.onGameItemClick?.invoke(value as ContentItem.GameItem)
            }
        }
    }
}
