/*
 * Keeps the composer's buttons and text in step with each edit. When not sending, the audio and
 * send buttons track whether the field is empty, and a non-null savedText overwrites whatever was
 * typed.
 */
package app.composer

import app.helpers.AppHelpers

import android.text.Editable
import android.text.TextWatcher
import com.telvero.android.conversations.widgets.composer.ComposerView

class ComposerTextWatcher(private val composerView: ComposerView) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) = Unit

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) = Unit

    override fun afterTextChanged(editable: Editable) {
        if (composerView.sending.not()) {
            // The two buttons get opposite flags: typing "a" passes true for audio and false for
            // send, and clearing the field swaps them.
            AppHelpers.setGone(composerView.bindingOf().chatComposerBtnAudio, editable.isEmpty().not())
            AppHelpers.setGone(composerView.bindingOf().chatComposerBtnSend, editable.isEmpty())
        }
        // While a saved text is set, any edit is replaced by it
        composerView.savedText?.let {
            // The watcher is detached during replace, since replace fires afterTextChanged again
            // and would otherwise recurse.
            composerView.bindingOf().chatComposerEdtText.removeTextChangedListener(this)
            editable.replace(0, editable.length, it)
            composerView.bindingOf().chatComposerEdtText.addTextChangedListener(this)
        }
    }
}
