package textformat

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.editor.events.EditEvent
import com.telvero.android.conversations.media_capture.textFormat.AddTextFragment

/**
 * The text editor's buttons. Mode 0 (align) cycles the field's alignment centre, start, end.
 * Any other mode (Done) hands the field to the reviewer as a text overlay, or drops it when it is
 * empty, and closes the editor.
 */
class ToolbarClickListener(
    private val fragment: AddTextFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (mode == 0) {
            fragment.gravity = when (fragment.gravity) {
                Gravity.CENTER -> Gravity.START or Gravity.CENTER_VERTICAL
                Gravity.START or Gravity.CENTER_VERTICAL -> Gravity.END or Gravity.CENTER_VERTICAL
                else -> Gravity.CENTER
            }
            fragment.editText?.gravity = fragment.gravity
            return
        }
        val viewModel = fragment.viewModel
        val editText = fragment.editText
        if (editText != null) {
            fragment.setViewFocus(editText, false)
            (editText.parent as? ViewGroup)?.removeView(editText)
            fragment.editText = null
        }
        // The reviewer's root is tagged with what it reviews.
        val reviewerRoot = fragment.binding.root.parent?.parent as? ConstraintLayout
        viewModel.logAddTextDone(reviewerRoot?.tag == "photo")
        if (editText == null || editText.text.isNullOrEmpty()) {
            editText?.let { viewModel.textFields.remove(it) }
            viewModel.carouselLiveData.value = EditEvent.Undo
        } else {
            if (!viewModel.textFields.contains(editText)) viewModel.textFields.add(editText)
            viewModel.carouselLiveData.value = EditEvent.EditTextAdded(editText)
        }
        viewModel.carouselLiveData.value = EditEvent.Reset
    }
}
