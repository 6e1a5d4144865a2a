package textformat

import com.google.android.material.slider.Slider
import com.telvero.android.conversations.media_capture.textFormat.AddTextFragment

/**
 * The text size slider: its value is the scale of the field being edited, kept for the next
 * field too.
 */
class SliderChangeListener(private val fragment: AddTextFragment) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        fragment.textState.scale = value
        fragment.editText?.scaleX = value
        fragment.editText?.scaleY = value
    }
}
