/*
 * Writes a KropView's cropped bitmap as JPEG at quality 90 to a content URI on the IO dispatcher
 * and reports the outcome to onResult.
 */
package base

import android.graphics.Bitmap
import android.net.Uri
import com.avito.android.krop.KropView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

 suspend fun CoroutineScope.saveImageAsync(onResult: ((Boolean) -> Unit)? = null, view: KropView, uri : Uri) {
    try {
        async (Dispatchers.IO) {
            val bitmap = view.croppedBitmap
            // compress's Boolean becomes the result; a missing crop throws, and the catch reports
            // false.
            view.context.contentResolver.openOutputStream(uri).use { ostream ->
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, ostream) ?: throw  IllegalStateException()
            }
        }.let {
            onResult?.invoke(it.await())
        }
    } catch (e: Throwable) {
        onResult?.invoke(false)
    }
}
