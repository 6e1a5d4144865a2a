package audiorecording

import android.widget.Toast
import com.telvero.android.R
import com.telvero.android.conversations.chat.recording.ChatRecordingFragment

/**
 * The recorder failed (its take is already dropped): a short message says so.
 */
class RecordingErrorToast(private val fragment: ChatRecordingFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        Toast.makeText(fragment.requireContext(), R.string.error_txt_something_went_wrong, Toast.LENGTH_SHORT).show()
    }
}
