/*
 * Captures a view's pixels into an ARGB_8888 bitmap the size of the view and hands the bitmap on.
 * Before API 26 it draws the view straight onto a canvas and calls the callback at once. From API
 * 26 on it copies that area of the window with PixelCopy.
 */
package app.media.review

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.Window
import kotlinx.coroutines.delay

suspend fun createBitmapFromView(view: View, window: Window, callback: (Bitmap) -> Unit) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        canvas.setBitmap(null)
        callback(bitmap)
    } else {
        // Suspends 80 ms before the copy. The copied region is the view's bounds, offset by the
        // view's position in the window.
        delay(80)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val (x, y) = intArrayOf(0, 0).also {
            view.getLocationInWindow(it)
        }
        PixelCopy.request(
            window,
            Rect(x, y, x + view.width, y + view.height),
            bitmap,
            BitmapPixelCopyListener(bitmap, callback),
            Handler(Looper.getMainLooper())
        )
    }
}
