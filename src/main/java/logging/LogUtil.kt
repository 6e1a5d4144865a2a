package logging

import android.util.Log

/**
 * The face filter engine's log helper: debug and error lines under one tag.
 */
object LogUtil {
    private const val TAG = "FaceFilter"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun e(message: String) {
        Log.e(TAG, message)
    }
}
