package mediasize

/**
 * A width and height in pixels, as a video is scaled to before it is sent.
 */
data class MediaSize(val width: Int, val height: Int)
