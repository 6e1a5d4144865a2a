package textformat

import android.graphics.Color
import com.telvero.android.R
import com.telvero.android.conversations.media_capture.textFormat.AddTextFragment

/**
 * A colour picked in the text editor's palette. With the background mode on, the colour fills
 * the field's background (the rainbow swatch uses the rainbow drawable) and the text turns black
 * on white and white on anything else; otherwise the colour goes to the text.
 */
class ColorSelectHandler(private val fragment: AddTextFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.textState.selectedIndex = position
        val hex = fragment.colorHexes[position]
        if (!fragment.tintEnabled) {
            fragment.applyTextColor(hex)
            return
        }
        fragment.applyTextColor(if (hex == "#FFFFFF") "#000000" else "#FFFFFF")
        if (position == 0) {
            fragment.applyBackground(fragment.editText, R.drawable.bg_rounded_corner_rainbow, null)
        } else {
            fragment.applyBackground(fragment.editText, R.drawable.bg_rounded_corner_transparent, Color.parseColor(hex))
        }
    }
}
