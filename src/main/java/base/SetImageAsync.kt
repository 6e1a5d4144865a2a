/*
 * Loads an image from a content URI on the IO dispatcher, turns it upright by its EXIF orientation
 * and puts it into a KropView. The URI is opened three times because each stream is used up: for
 * decode options, for decoding and for EXIF. onResult gets true only after setBitmap; a null
 * bitmap or any exception gives false.
 */
package base

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.avito.android.krop.KropView
import imaging.BitmapUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

 suspend fun CoroutineScope.setImageAsync(onResult: ((Boolean) -> Unit)? = null, view: KropView, uri : Uri) {
    try {
        async (Dispatchers.IO) {
            val context = view.context
            val input = context.contentResolver.openInputStream(uri)
            val options = BitmapUtils.decodeOptions(input)
            // When no options come back, bitmap stays null and the result is false.
            val bitmap: Bitmap? = options?.let {
                context.contentResolver.openInputStream(uri)?.use {
                    BitmapFactory.decodeStream(it, null, options)
                }
            }

            var rotatedBitmap: Bitmap? = null
            if (bitmap != null) {
                val ins = context.contentResolver.openInputStream(uri)
                // If the EXIF stream cannot be opened, rotatedBitmap stays null, so even a decoded
                // image reports false.
                if (ins != null) {
                    val ei = ins.use { ExifInterface(it) }
                    val orientation: Int = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                    val matrix = Matrix()
                    // Orientations not listed, NORMAL among them, leave the matrix as the
                    // identity.
                    when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
                        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
                        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
                        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
                        // Flip cases combine a rotation with a horizontal mirror; a 180 rotation
                        // then a mirror equals flipping top to bottom.
                        ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                            matrix.setRotate(180f)
                            matrix.postScale(-1f, 1f)
                        }
                        ExifInterface.ORIENTATION_TRANSPOSE -> {
                            matrix.setRotate(90f)
                            matrix.postScale(-1f, 1f)
                        }
                        ExifInterface.ORIENTATION_TRANSVERSE -> {
                            matrix.setRotate(-90f)
                            matrix.postScale(-1f, 1f)
                        }
                    }
                    // With ROTATE_90 a 4000x3000 image becomes 3000x4000; filtering smooths the
                    // resampled pixels.
                    rotatedBitmap =
                        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    // createBitmap may return the source itself, so the source is recycled only
                    // when a new bitmap was made.
                    if (rotatedBitmap != bitmap) {
                        bitmap.recycle()
                    }
                }
            }
            rotatedBitmap
        }.let{
            val bitmap = it.await()
              if(bitmap != null){
                  // setBitmap runs after await in the caller's coroutine context, not on the IO
                  // dispatcher.
                  view.setBitmap(bitmap)
                  onResult?.invoke(true)
              } else
                  onResult?.invoke(false)
              }
    } catch (e: Exception) {
        onResult?.invoke(false)
    }
}
