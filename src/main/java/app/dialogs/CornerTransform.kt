/*
 * Parcelable corner styles: either the default corners or rounded corners with a radius in dp.
 * Each subtype writes only its own payload and no subtype marker. DefaultCorners writes one
 * placeholder int, and RoundedCorners writes its float. So each parcel must be read back with the
 * CREATOR of the same subtype.
 */
package app.dialogs

import android.os.Parcel
import android.os.Parcelable

sealed class CornerTransform : Parcelable {
    object DefaultCorners : CornerTransform() {
        @JvmField
        val CREATOR: Parcelable.Creator<CornerTransform.DefaultCorners> = DefaultCornersCreator

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        object DefaultCornersCreator : Parcelable.Creator<CornerTransform.DefaultCorners> {
            override fun createFromParcel(source: Parcel): CornerTransform.DefaultCorners {
                // This consumes the int written by writeToParcel so the parcel position stays
                // aligned. The value itself is ignored, and the singleton is returned.
                source.readInt()
                return CornerTransform.DefaultCorners
            }

            override fun newArray(size: Int): Array<CornerTransform.DefaultCorners?> = arrayOfNulls(size)
        }
    }

    data class RoundedCorners(val dp: Float) : CornerTransform() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeFloat(dp)
        }

        object RoundedCornersCreator : Parcelable.Creator<CornerTransform.RoundedCorners> {
            /**
             * This reads the single float written by writeToParcel. For example,
             * RoundedCorners(8f) comes back as an equal RoundedCorners(8f).
             */
            override fun createFromParcel(source: Parcel): CornerTransform.RoundedCorners = CornerTransform.RoundedCorners(source.readFloat())

            override fun newArray(size: Int): Array<CornerTransform.RoundedCorners?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CornerTransform.RoundedCorners> = RoundedCornersCreator
        }
    }
}
