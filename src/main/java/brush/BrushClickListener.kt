package brush

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.editor.events.EditEvent
import com.telvero.android.R
import com.telvero.android.conversations.media_capture.brush.BrushFragment

/**
 * Mode 0 toggles eraser mode on the drawing view; any other mode (Done) ends brush mode: the
 * reviewer keeps the strokes, drawing is toggled and the brush use is logged.
 */
class BrushClickListener(val fragment: BrushFragment, val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // With no drawing view, eraser mode counts as off, so the button tint falls back
                // to white.
                val eraserMode = when (val drawingView = fragment.drawingView) {
                    null -> false
                    else -> {
                        val flip = !drawingView.eraserMode
                        drawingView.eraserMode = flip
                        flip
                    }
                }

                val tintResource = if (eraserMode) R.color.yellow else R.color.white
                fragment.binding.imgErase.imageTintList =
                    ContextCompat.getColorStateList(fragment.requireContext(), tintResource)
            }
            else -> {
                // Redo makes the reviewer keep the drawing view's strokes and show its tools again;
                // Reset then clears the event so it is not delivered a second time.
                with(fragment) {
                    with(viewModel) {
                        carouselLiveData.value = EditEvent.Redo
                        carouselLiveData.value = EditEvent.Reset
                    }
                    drawingView?.let {
                        it.drawingEnabled = !it.drawingEnabled
                    }
                }

                val textBarAndroids =
                    fragment.binding.root.parent.parent as ConstraintLayout
                // A null tag becomes the string "null" here rather than throwing.
                val tag = textBarAndroids.tag.toString()
                val isPhoto = tag == "photo"

                fragment.viewModel.logBrushDone(isPhoto)
            }
        }
    }
}
