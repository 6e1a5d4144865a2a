/*
 * Video metadata passed as a parcelable: three integer measurements and two URLs. The parcel puts
 * both strings before the integers, unlike the constructor order, so the creator reads the strings
 * into locals first and then builds the object.
 */
package navargs

import android.os.Parcel
import android.os.Parcelable

class VideoResult(
    val duration: Int,
    val width: Int,
    val height: Int,
    val absoluteUrl: String,
    val previewUrl: String,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(absoluteUrl)
            writeString(previewUrl)
            // The integers go out as duration, width, height; createFromParcel depends on this
            // order.
            writeInt(duration)
            writeInt(width)
            writeInt(height)
        }
    }

    class VideoResultCreator : Parcelable.Creator<VideoResult> {

        override fun createFromParcel(parcel: Parcel): VideoResult {
            return with(parcel) {
                // The strings are written first, so they are read first
                val absoluteUrl = readString()!!
                // A null string in either URL slot throws here.
                val previewUrl = readString()!!
                // The three remaining readInt calls run left to right, filling duration, width and
                // height in the order they were written.
                VideoResult(
                    readInt(),
                    readInt(),
                    readInt(),
                    absoluteUrl,
                    previewUrl
                )
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<VideoResult>(size)
    }

    override fun toString(): String {
        return "VideoResult(absoluteUrl=$absoluteUrl, previewUrl=$previewUrl, duration=$duration, " +
            "width=$width, height=$height)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoResult) return false
        if (absoluteUrl != other.absoluteUrl) return false
        if (previewUrl != other.previewUrl) return false
        if (duration != other.duration) return false
        if (width != other.width) return false
        if (height != other.height) return false
        return true
    }

    override fun hashCode(): Int {
        var result = absoluteUrl.hashCode()
        result = 31 * result + previewUrl.hashCode()
        // Integer fields are folded in directly, so two results differing only by 1 in height hash
        // exactly 1 apart.
        result = 31 * result + duration
        result = 31 * result + width
        result = 31 * result + height
        return result
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VideoResult> = VideoResultCreator()
    }
}
