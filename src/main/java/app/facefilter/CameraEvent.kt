/*
 * Results posted on camera callbacks: a nullable photo bitmap or a video uri.
 */
package app.facefilter

import android.graphics.Bitmap
import android.net.Uri

sealed class CameraEvent {
    data class OnPhotoCaptured(val photo: Bitmap?) : CameraEvent()
    data class OnVideoCaptured(val videoUri: Uri) : CameraEvent()
}
