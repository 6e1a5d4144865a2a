/*
 * Takes an EditText off the photo reviewer's root layout and hides text editing. It then has the
 * view model show only that field and emit an edit event for it; any other view type is ignored.
 */
package app.media.review

import android.view.View
import android.widget.EditText
import app.editor.events.EditEvent
import com.telvero.android.conversations.media_capture.PhotoReviewerFragment

internal class EditTextRemovalHandler(private val fragment: PhotoReviewerFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        if (view is EditText) {
            fragment.binding.root.removeView(view)
            fragment.setEditTextVisible(false)
            fragment.viewModel.also { model ->
                model.showOnlyMatchingField(view)
                model.carouselLiveData.value = EditEvent.EditTextEdit(view)
            }
        }
    }
}
