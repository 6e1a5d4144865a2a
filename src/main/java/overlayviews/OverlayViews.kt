package overlayviews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.telvero.android.R
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Views and frames for the markups a reviewer places over a photo or video (stickers, GIFs,
 * accessories, emoji). Each view gets its own id, because the reviewers constrain and find
 * overlays by id.
 */

/**
 * An image overlay of [width] x [height] px; a null side takes the default overlay size.
 */
fun createImageView(context: Context, width: Int?, height: Int?): ImageView {
    val size = context.resources.getDimensionPixelSize(R.dimen.overlay_markup_size)
    return ImageView(context).apply {
        id = View.generateViewId()
        scaleType = ImageView.ScaleType.FIT_CENTER
        layoutParams = ConstraintLayout.LayoutParams(width ?: size, height ?: size)
    }
}

/**
 * A GIF overlay sized from [metadata] (the GIF's JSON metadata with its original width and
 * height): the wider side takes the default overlay size and the other keeps the aspect ratio.
 */
fun createGifView(context: Context, metadata: String): ImageView {
    val size = context.resources.getDimensionPixelSize(R.dimen.overlay_markup_size)
    val json = runCatching { JSONObject(metadata) }.getOrNull()
    val gifWidth = json?.optInt("width") ?: 0
    val gifHeight = json?.optInt("height") ?: 0
    if (gifWidth <= 0 || gifHeight <= 0) return createImageView(context, null, null)
    return if (gifWidth >= gifHeight) {
        createImageView(context, size, size * gifHeight / gifWidth)
    } else {
        createImageView(context, size * gifWidth / gifHeight, size)
    }
}

/**
 * A text overlay showing [text] (an emoji) at the overlay text size.
 */
fun createTextView(context: Context, text: String): TextView =
    TextView(context).apply {
        id = View.generateViewId()
        this.text = text
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.overlay_emoji_text_size))
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }

/**
 * Downloads the animated sticker at [url] (blocking: call it off the main thread) and returns
 * its frames as full-canvas bitmaps in play order. A still image gives a single frame.
 */
fun createOverlayList(context: Context, url: String): List<Bitmap> {
    val bytes = Glide.with(context).asFile().load(url).submit().get().readBytes()
    return decodeWebpFrames(bytes)
        ?: listOfNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
}

/**
 * Splits an animated WebP (RIFF "WEBP" with ANMF chunks) into frames: each frame's bitstream is
 * decoded as a WebP of its own and drawn onto the canvas at its offset, honouring the frame's
 * blend and dispose flags. Returns null when [bytes] is no animated WebP.
 */
internal fun decodeWebpFrames(bytes: ByteArray): List<Bitmap>? {
    if (bytes.size < 12 || String(bytes, 0, 4) != "RIFF" || String(bytes, 8, 4) != "WEBP") return null
    val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
    var canvasBitmap: Bitmap? = null
    val frames = mutableListOf<Bitmap>()
    var disposeRect: Rect? = null
    var pos = 12
    while (pos + 8 <= bytes.size) {
        val fourCc = String(bytes, pos, 4)
        val size = buffer.getInt(pos + 4)
        val data = pos + 8
        if (size < 0 || data + size > bytes.size) break
        when (fourCc) {
            "VP8X" -> canvasBitmap = Bitmap.createBitmap(int24(bytes, data + 4) + 1, int24(bytes, data + 7) + 1, Bitmap.Config.ARGB_8888)
            "ANMF" -> {
                val bitmap = canvasBitmap ?: return null
                val canvas = Canvas(bitmap)
                // The previous frame asked for its area to be cleared before this one is drawn.
                disposeRect?.let { clear(canvas, it) }
                val x = int24(bytes, data) * 2
                val y = int24(bytes, data + 3) * 2
                val width = int24(bytes, data + 6) + 1
                val height = int24(bytes, data + 9) + 1
                val flags = bytes[data + 15].toInt()
                val rect = Rect(x, y, x + width, y + height)
                val frame = decodeFrame(bytes, data + 16, size - 16, width, height)
                if (frame != null) {
                    if (flags and 0x02 != 0) {
                        // No blending: the frame replaces what lies under it.
                        clear(canvas, rect)
                    }
                    canvas.drawBitmap(frame, x.toFloat(), y.toFloat(), null)
                }
                frames.add(bitmap.copy(Bitmap.Config.ARGB_8888, false))
                disposeRect = if (flags and 0x01 != 0) rect else null
            }
        }
        pos = data + size + (size and 1)
    }
    return frames.ifEmpty { null }
}

/** Clears [rect] only, leaving the rest of the canvas. */
private fun clear(canvas: Canvas, rect: Rect) {
    canvas.save()
    canvas.clipRect(rect)
    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    canvas.restore()
}

private fun decodeFrame(bytes: ByteArray, offset: Int, length: Int, width: Int, height: Int): Bitmap? {
    val hasAlpha = length >= 4 && String(bytes, offset, 4) == "ALPH"
    val out = ByteArrayOutputStream()
    val body = ByteArrayOutputStream()
    if (hasAlpha) {
        // A frame with a separate alpha chunk needs a VP8X header with the alpha flag.
        body.write("VP8X".toByteArray()); body.write(le32(10)); body.write(byteArrayOf(0x10, 0, 0, 0))
        body.write(le24(width - 1)); body.write(le24(height - 1))
    }
    body.write(bytes, offset, length)
    out.write("RIFF".toByteArray()); out.write(le32(4 + body.size())); out.write("WEBP".toByteArray())
    body.writeTo(out)
    val webp = out.toByteArray()
    return BitmapFactory.decodeByteArray(webp, 0, webp.size)
}

private fun int24(bytes: ByteArray, at: Int): Int =
    (bytes[at].toInt() and 0xFF) or ((bytes[at + 1].toInt() and 0xFF) shl 8) or ((bytes[at + 2].toInt() and 0xFF) shl 16)

private fun le24(value: Int) = byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte())

private fun le32(value: Int) = byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte(), (value shr 24).toByte())
