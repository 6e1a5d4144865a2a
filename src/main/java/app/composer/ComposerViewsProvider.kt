/*
 * Supplies composer views on demand: selector 0 yields seven button ImageViews as a list, and any
 * other selector yields the text field from the binding.
 */
package app.composer

import android.widget.ImageView
import com.telvero.android.R
import com.telvero.android.conversations.widgets.composer.ComposerView

internal class ComposerViewsProvider(
    private val composerView: ComposerView,
    private val i: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (i) {
            // List order is camera, stickers, gifs, games, audio, emoji, doodles; each cast throws
            // if its lookup yields something other than an ImageView.
            0 -> listOf(
                composerView.findChildView(R.id.chat_composer_btn_camera) as ImageView,
                composerView.findChildView(R.id.chat_composer_btn_stickers) as ImageView,
                composerView.findChildView(R.id.chat_composer_btn_gifs) as ImageView,
                composerView.findChildView(R.id.chat_composer_btn_games) as ImageView,
                composerView.bindingOf().chatComposerBtnAudio,
                composerView.bindingOf().chatComposerBtnEmoji,
                composerView.findChildView(R.id.chat_composer_btn_doodles) as ImageView
            )

            else -> composerView.bindingOf().chatComposerEdtText
        }
    }
}
