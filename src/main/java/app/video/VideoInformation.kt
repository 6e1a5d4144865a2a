/*
 * Immutable width, height and duration in milliseconds, with equality over all three fields.
 */
package app.video

class VideoInformation(val width: Int, val height: Int, val durationMs: Long) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoInformation) return false
        if (durationMs != other.durationMs) return false
        if (width != other.width) return false
        return height == other.height
    }

    /**
     * The hash mixes the same three fields as equals, duration first. For example, width 2, height
     * 3 and duration 0 give (0*31+2)*31+3 = 65.
     */
    override fun hashCode(): Int = (durationMs.hashCode() * 31 + width) * 31 + height

    override fun toString(): String = "VideoInformation(duration=$durationMs, width=$width, height=$height)"
}
