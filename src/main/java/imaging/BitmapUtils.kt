package imaging

import android.graphics.BitmapFactory
import java.io.InputStream

/**
 * Decoding helpers for photos picked from the gallery or the camera.
 */
object BitmapUtils {

    /** The longest side a decoded photo keeps; larger photos are decoded at a power-of-two fraction. */
    private const val MAX_SIDE = 2048

    /**
     * Reads only the bounds of the image in [input] (and closes it) and returns the options to
     * decode it with: a sample size that brings its longer side to [MAX_SIDE] or less. Null when
     * there is no stream or it holds no decodable image.
     */
    fun decodeOptions(input: InputStream?): BitmapFactory.Options? {
        if (input == null) return null
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        input.use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sampleSize = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_SIDE) sampleSize *= 2
        return BitmapFactory.Options().apply { inSampleSize = sampleSize }
    }
}
