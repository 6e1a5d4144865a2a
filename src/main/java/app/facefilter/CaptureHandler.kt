/*
 * Sends a picked media uri to the face filter fragment, choosing the handling by type code.
 */
package app.facefilter

import android.graphics.Bitmap
import android.net.Uri
import app.ui.MediaPicker

internal class CaptureHandler(private val fragment: AbstractFaceFilterFragment<Any>) :
    (Uri, Int) -> Unit {

    // typeCode 1 delivers a video uri, typeCode 0 a photo uri to be decoded
    override fun invoke(uri: Uri, typeCode: Int) {
        // Any type code other than 0 or 1 is ignored.
        when (typeCode) {
            1 -> {
                fragment.onUriPicked(uri);
            }
            0 -> {
                val bitmap: Bitmap? =
                    MediaPicker.MediaPickerHelper.decodeBitmap(uri, fragment.requireContext())
                // If decodeBitmap returns null, the fragment gets no callback.
                bitmap?.let { fragment.onBitmapCaptured(it) }
            }
        }
    }
}
