/*
 * Defines a closed set of edit events: four stateless commands, and three that carry an edited
 * text field or a frame with an optional bitmap.
 */
package app.editor.events

import android.graphics.Bitmap
import android.widget.EditText
import com.telvero.android.domain.file.model.Frame

sealed class EditEvent {

    object Redo : EditEvent()
    object Undo : EditEvent()
    object Clear : EditEvent()
    object Reset : EditEvent()
    data class EditTextAdded(val editText: EditText) : EditEvent()
    data class EditTextEdit(val editText: EditText) : EditEvent()
    data class FrameAdded(val frame: Frame, val originalBitmap: Bitmap?) : EditEvent()

}
