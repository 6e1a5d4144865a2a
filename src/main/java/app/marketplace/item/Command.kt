/*
 * Parcelable playback commands: Seek carries an Int position, while Play and Pause are stateless
 * singletons. Each type writes exactly one Int, and its CREATOR reads exactly one Int back, so
 * reads and writes stay aligned for anything written after them in the same parcel. Seek's CREATOR
 * is a companion object with that name, which Kotlin exposes as a static field; Play and Pause get
 * the same static field through @JvmField.
 */
package app.marketplace.item

import android.os.Parcel
import android.os.Parcelable

sealed class Command : Parcelable
{
    class Seek(val position: Int) : Command()
    {
        override fun writeToParcel(parcel: Parcel, pos: Int)
        {
            // The position is the only field, so createFromParcel rebuilds the Seek from this
            // single readInt.
            parcel.writeInt(position)
        }

        override fun describeContents() : Int
        {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Seek>
        {
            override fun createFromParcel(parcel: Parcel) : Seek
            {
                return Seek(
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int) : kotlin.Array<Seek?>
            {
                return arrayOfNulls(
                    size
                )
            }
        }
    }

    object Play : Command()
    {
        // Stateless: a marker int is written and read back, the single instance is returned
        override fun writeToParcel(parcel: Parcel, pos: Int)
        {
            parcel.writeInt(1)
        }

        override fun describeContents() : Int
        {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Play>
        {
            override fun createFromParcel(parcel: Parcel) : Play
            {
                // The value is read and discarded so the parcel moves past the Int written by
                // writeToParcel.
                parcel.readInt()
                return Play
            }

            override fun newArray(size: Int) : kotlin.Array<Play?>
            {
                return arrayOfNulls(
                    size
                )
            }
        }
    }

    object Pause : Command()
    {
        override fun writeToParcel(parcel: Parcel, pos: Int)
        {
            // Pause writes the same value as Play, so the Int alone does not tell them apart; the
            // CREATOR used to read it decides which object comes back.
            parcel.writeInt(1)
        }

        override fun describeContents() : Int
        {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Pause>
        {
            override fun createFromParcel(parcel: Parcel) : Pause
            {
                parcel.readInt()
                return Pause
            }

            override fun newArray(size: Int) : kotlin.Array<Pause?>
            {
                return arrayOfNulls(
                    size
                )
            }
        }
    }

}
