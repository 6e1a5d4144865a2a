package textformat

import android.graphics.Typeface
import com.telvero.android.conversations.media_capture.textFormat.AddTextFragment
import com.telvero.android.domain.file.model.Font

/**
 * A font picked in the text editor: it is remembered for the next field and applied to the field
 * being edited. [fonts] are the downloaded fonts, whose url is the local file.
 */
class FontSelectHandler(
    private val fragment: AddTextFragment,
    private val fonts: List<Font>
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.textState.fontIndex = position
        fragment.editText?.typeface = try { Typeface.createFromFile(fonts[position].url) } catch (e: RuntimeException) { Typeface.DEFAULT }
    }
}
