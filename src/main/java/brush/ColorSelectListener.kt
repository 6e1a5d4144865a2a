/*
 * Click callback that looks up the color at the chosen position and sets it as the drawing view's
 * brush color, doing nothing without a drawing view.
 */
package brush

import android.graphics.Color
import com.telvero.android.conversations.media_capture.brush.BrushFragment

class ColorSelectListener(
    val fragment: BrushFragment,
    val colorValues: List<String>,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val color = colorValues[position]
        fragment.drawingView?.run {
            // "-99" is parsed as the plain int -99, because Color.parseColor would reject it.
            val finalColor = if (color != "-99") Color.parseColor(color) else Integer.parseInt(color)
            brushColor = finalColor
        }
    }
}
