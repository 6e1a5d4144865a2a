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
 * When i is 0, this inflates the composer layout into composerView and builds its binding. Any
 * other i returns the send button from the existing binding.
 */
internal class ComposerBindingProvider(
    private val composerView: ComposerView,
    private val i: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (i) {
            0 -> {
                val layoutInflater = LayoutInflater.from(composerView.context)
                // attachToRoot is false, so the view is added explicitly on the next line.
                val view = layoutInflater.inflate(R.layout.custom_view_composer, composerView, false)
                composerView.addView(view)
                // This local i shadows the constructor's i. It holds the ID currently being looked
                // up, so the exception below names the first one that was missing.
                var i = R.id.chat_composer
                // chat_composer and chat_composer_input_area must be present, but neither is
                // passed into the binding.
                val findChildViewById = ViewLookup.findChildViewById(i, view) as LinearLayout?
                if (findChildViewById != null) {
                    i = R.id.chat_composer_btn_audio
                    val findChildViewById2 = ViewLookup.findChildViewById(i, view) as ImageView?
                    if (findChildViewById2 != null) {
                        i = R.id.chat_composer_btn_emoji
                        val findChildViewById3 = ViewLookup.findChildViewById(i, view) as ImageView?
                        if (findChildViewById3 != null) {
                            i = R.id.chat_composer_btn_send
                            val findChildViewById4 =
                                ViewLookup.findChildViewById(i, view) as SendButton?
                            if (findChildViewById4 != null) {
                                i = R.id.chat_composer_edt_text
                                val findChildViewById5 =
                                    ViewLookup.findChildViewById(i, view) as TelveroEditText?
                                if (findChildViewById5 != null) {
                                    i = R.id.chat_composer_input_area
                                    val findChildViewById6 =
                                        ViewLookup.findChildViewById(i, view) as LinearLayout?
                                    if (findChildViewById6 != null) {
                                        i = R.id.chat_composer_view_disable_input
                                        val findChildViewById7 =
                                            ViewLookup.findChildViewById(i, view) as View?
                                        if (findChildViewById7 != null) {
                                            // The inflated root must be a ConstraintLayout or this
                                            // cast throws.
                                            return ComposerInputBinding(
                                                view as ConstraintLayout,
                                                findChildViewById2,
                                                findChildViewById3,
                                                findChildViewById4,
                                                findChildViewById5,
                                                findChildViewById7
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the lookups above returned null.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i))
            }

            else -> composerView.getSendButton()
        }
    }
}
