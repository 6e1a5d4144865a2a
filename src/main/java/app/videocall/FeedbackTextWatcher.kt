/*
 * Text watcher that recomputes the view model's mutableFeedbackVisible after every edit; the
 * before- and on-change callbacks are left empty.
 */
package app.videocall

import android.text.Editable
import android.text.TextWatcher
import com.telvero.android.video_calls.ui.FeedbackActivity

class FeedbackTextWatcher(private val activity: FeedbackActivity) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // True whenever content is not required; otherwise it is true only if the text has a
        // non-blank character, so null, empty or whitespace-only text gives false.
        activity.viewModel.mutableFeedbackVisible.value =
            !activity.viewModel.feedbackContentRequired || !editable?.toString().isNullOrBlank()
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
}
