package com.telvero.android.ui_components

import android.content.Context
import extensions.showToast
import java.io.File

/**
 * Small helpers of the ui_components screens: a toast with a given duration and a new, empty photo
 * file in the app's cache for the camera and crop screens.
 */
object UiUtils {

    /** Shows [text] for [duration] (Toast.LENGTH_SHORT or Toast.LENGTH_LONG). */
    fun showToast(duration: Int, context: Context, text: String) {
        context.showToast(text, duration)
    }

    /** A new file under cache/photos, named by the current time, that nothing has written yet. */
    fun newPhotoFile(context: Context): File {
        val directory = File(context.cacheDir, "photos").apply { mkdirs() }
        return File.createTempFile("photo_${System.currentTimeMillis()}_", ".jpg", directory)
    }
}
