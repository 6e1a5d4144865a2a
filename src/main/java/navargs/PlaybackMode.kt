/*
 * Parcelable playback modes: two singleton modes and one mode carrying an integer, each with its
 * own CREATOR so the platform can rebuild it from a parcel.
 */
package navargs

import android.os.Parcel
import android.os.Parcelable

sealed class PlaybackMode : Parcelable {

    object Auto : PlaybackMode() {

        @JvmField
        val CREATOR: Parcelable.Creator<Auto> = AutoCreator()

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Auto and Manual both write the same int 1, so the payload does not tell them apart;
            // the CREATOR used for reading decides which object comes back.
            out.writeInt(1)
        }

        class AutoCreator : Parcelable.Creator<Auto> {

            override fun createFromParcel(parcel: Parcel): Auto {
                // The placeholder int is read and dropped so the parcel moves past exactly what
                // writeToParcel wrote, then the singleton itself is returned.
                parcel.readInt()
                return Auto
            }

            override fun newArray(size: Int) = arrayOfNulls<Auto>(size)
        }
    }

    object Manual : PlaybackMode() {

        @JvmField
        val CREATOR: Parcelable.Creator<Manual> = ManualCreator()

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class ManualCreator : Parcelable.Creator<Manual> {

            override fun createFromParcel(parcel: Parcel): Manual {
                parcel.readInt()
                return Manual
            }

            override fun newArray(size: Int) = arrayOfNulls<Manual>(size)
        }
    }

    class Fixed(
        val value: Int,
    ) : PlaybackMode() {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Fixed writes only its value, so its creator restores it with a single readInt;
            // Fixed(30) comes back as Fixed(30).
            out.writeInt(value)
        }

        class FixedCreator : Parcelable.Creator<Fixed> {

            override fun createFromParcel(parcel: Parcel) = Fixed(parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<Fixed>(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Fixed> = FixedCreator()
        }
    }
}
