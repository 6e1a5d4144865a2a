/*
 * Shows a transcoding failure in the default exclamation dialog, with a fixed title and the body
 * text that the error supplies as a string resource.
 */
package app.chat

import app.dialogs.showExclamationDialogDefault
import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment
import transcoding.TranscodeError

class TranscodeErrorHandler(private val fragment: ChatFragment) : (TranscodeError) -> Unit {
    override fun invoke(error: TranscodeError) {
        fragment.showExclamationDialogDefault(
            titleResId = R.string.transcode_error_title,
            bodyResId = error.messageResId
        )
    }
}
