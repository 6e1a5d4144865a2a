package imagesize

/**
 * Simple data class that defines width and height of an image
 *
 * @param width image width
 * @param height image height
 */
data class ImageSize(val width: Int, val height: Int)
