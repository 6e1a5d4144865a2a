/*
 * Result of producing a bitmap: the Bitmap, or the throwable with a message.
 */
package audiomessage

import android.graphics.Bitmap

sealed class AudioResult {
    data class Success(val bitmap: Bitmap) : AudioResult()
    data class Error(val throwable: Throwable, val errorMessage: String) :
        AudioResult()
}
