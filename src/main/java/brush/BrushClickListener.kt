package brush

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvero.android.R
import com.telvero.android.conversations.media_capture.brush.BrushFragment

/**
 * Mode 0 toggles eraser mode on the drawing view; any other mode toggles logo mode and resets the
 * typeface.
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
                fragment.binding.backGroundImage.imageTintList =
                    p3.a_2.b(fragment.Z(), tintResource)
            }
            else -> {
                // Logo and input are reset before logo mode flips, so the new mode starts from a
                // blank state.
                with(fragment) {
                    with(viewModel) {
                        resetLogo()
                        resetInput()
                    }
                    drawingView?.let {
                        it.logoMode = !it.logoMode
                    }
                }

                val textBarAndroids =
                    fragment.binding.root.parent.parent as ConstraintLayout
                // A null tag becomes the string "null" here rather than throwing.
                val tag = textBarAndroids.tag.toString()
                val isPhoto = j50.o_2.y1(tag, "photo")

                fragment.viewModel.setTypeFace(isPhoto)
            }
        }
    }
}
