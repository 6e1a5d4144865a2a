/*
 * Builds the composer's input binding or returns its send button, chosen by the integer selector.
 * For selector 0 the composer layout is inflated and attached to composerView, then each required
 * child is looked up in a fixed order. The first missing one aborts with a NullPointerException
 * naming its resource, and only when all are found is a ComposerInputBinding built from the root
 * and five of the children. Any other selector simply delegates to composerView.getSendButton().
 */
package app.composer

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ComposerInputBinding
import com.telvero.android.R
import com.telvero.android.conversations.widgets.SendButton
import com.telvero.android.conversations.widgets.composer.ComposerView
import com.telvero.android.ui_components.widgets.TelveroEditText
import views.ViewLookup

/**
 * The result type is Any, so a caller must cast it to ComposerInputBinding or to the send button's
 * type, according to the selector it passed.
 */
internal class ComposerBindingProvider(
    private val composerView: ComposerView,
    private val i: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (i) {
            0 -> {
                val layoutInflater = LayoutInflater.from(composerView.context)
                // attachToRoot is false, so inflate returns the layout root itself rather than
                // composerView; addView then attaches it. The root is cast to ConstraintLayout at
                // the end, so the layout's root must be one.
                val view = layoutInflater.inflate(R.layout.custom_view_composer, composerView, false)
                composerView.addView(view)
                // id holds the ID currently being looked up, so the exception below names the first
                // one that was missing.
                var id = R.id.chat_composer
                // Each lookup runs only when the previous one succeeded; chat_composer and
                // chat_composer_input_area must exist too, though the binding does not receive
                // them.
                val chatComposer = ViewLookup.findChildViewById(id, view) as LinearLayout?
                if (chatComposer != null) {
                    id = R.id.chat_composer_btn_audio
                    val chatComposerBtnAudio = ViewLookup.findChildViewById(id, view) as ImageView?
                    if (chatComposerBtnAudio != null) {
                        id = R.id.chat_composer_btn_emoji
                        val chatComposerBtnEmoji = ViewLookup.findChildViewById(id, view) as ImageView?
                        if (chatComposerBtnEmoji != null) {
                            id = R.id.chat_composer_btn_send
                            val chatComposerBtnSend =
                                ViewLookup.findChildViewById(id, view) as SendButton?
                            if (chatComposerBtnSend != null) {
                                id = R.id.chat_composer_edt_text
                                val chatComposerEdtText =
                                    ViewLookup.findChildViewById(id, view) as TelveroEditText?
                                if (chatComposerEdtText != null) {
                                    id = R.id.chat_composer_input_area
                                    val chatComposerInputArea =
                                        ViewLookup.findChildViewById(id, view) as LinearLayout?
                                    if (chatComposerInputArea != null) {
                                        id = R.id.chat_composer_view_disable_input
                                        val chatComposerViewDisableInput =
                                            ViewLookup.findChildViewById(id, view) as View?
                                        if (chatComposerViewDisableInput != null) {
                                            return ComposerInputBinding(
                                                view as ConstraintLayout,
                                                chatComposerBtnAudio,
                                                chatComposerBtnEmoji,
                                                chatComposerBtnSend,
                                                chatComposerEdtText,
                                                chatComposerViewDisableInput
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached if any lookup returns null, and by then the inflated view has already
                // been added to composerView.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }

            else -> composerView.getSendButton()
        }
    }
}
