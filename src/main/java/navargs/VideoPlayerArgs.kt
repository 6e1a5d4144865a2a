/*
 * Navigation argument for a video player, written to and read from a parcel field by field in a
 * fixed order. The nullable report arguments travel behind a 0/1 presence flag, and equals,
 * hashCode and toString cover all five properties.
 */
package navargs

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

class VideoPlayerArgs(
    val url: String,
    val isMoreButtonVisible: Boolean = true,
    val reportArgs: MediaReportArgs?,
    val isHeaderRequired: Boolean = false,
    val isHttpProtocolRequired: Boolean = true
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(url)
            writeInt(if (isMoreButtonVisible) 1 else 0)
            // A 0 flag alone marks null; a 1 flag is followed by the report arguments' own fields,
            // written inline with no class name, so the reader must already know their type.
            if (reportArgs == null) writeInt(0)
            else {
                writeInt(1)
                reportArgs.writeToParcel(out, flags)
            }
            writeInt(if (isHeaderRequired) 1 else 0)
            writeInt(if (isHttpProtocolRequired) 1 else 0)
        }
    }

    class VideoPlayerArgsCreator : Parcelable.Creator<VideoPlayerArgs> {

        override fun createFromParcel(parcel: Parcel): VideoPlayerArgs {
            return with(parcel) {
                // Arguments are evaluated left to right, so the reads follow the write order: url,
                // more-button flag, presence flag plus report payload, header flag, protocol flag;
                // reordering either side misaligns every later field.
                VideoPlayerArgs(
                    readString()!!,
                    readInt() != 0,
                    if (readInt() == 0) null else parcelableCreator<MediaReportArgs>().createFromParcel(this),
                    readInt() != 0,
                    readInt() != 0,
                )
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<VideoPlayerArgs>(size)
    }

    override fun toString(): String {
        return "VideoPlayerArgs(url=$url, isMoreButtonVisible=$isMoreButtonVisible, reportArgs=$reportArgs, " +
            "isHeaderRequired=$isHeaderRequired, isHttpProtocolRequired=$isHttpProtocolRequired)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoPlayerArgs) return false
        if (url != other.url) return false
        if (isMoreButtonVisible != other.isMoreButtonVisible) return false
        if (reportArgs != other.reportArgs) return false
        if (isHeaderRequired != other.isHeaderRequired) return false
        if (isHttpProtocolRequired != other.isHttpProtocolRequired) return false
        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        // Each boolean adds 1 or 0 after a multiply by 31, so flipping only isHeaderRequired
        // shifts the final hash by exactly 31.
        result = 31 * result + (if (isMoreButtonVisible) 1 else 0)
        result = 31 * result + (reportArgs?.hashCode() ?: 0)
        result = 31 * result + (if (isHeaderRequired) 1 else 0)
        result = 31 * result + (if (isHttpProtocolRequired) 1 else 0)
        return result
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VideoPlayerArgs> = VideoPlayerArgsCreator()
    }
}
