/*
 * Each error event shows the default exclamation dialog with the generic oops and
 * something-went-wrong strings.
 */
package audiorecording

import app.dialogs.showExclamationDialogDefault
import com.telvero.android.R
import com.telvero.android.conversations.chat.recording.ChatRecordingFragment

class RecordingErrorHandler(private val fragment: ChatRecordingFragment) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        fragment.showExclamationDialogDefault(R.string.error_txt_oops,
            R.string.error_txt_something_went_wrong)
    }
}
