/*
 * Holds three boolean flags and carries them through an Android Parcel. writeToParcel writes each
 * flag as an int in a fixed order, and ParcelCreator, reached through the static CREATOR field,
 * reads them back in that same order to rebuild the object.
 */
package com.telvero.android.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class FamilyAttributes(
    val hasKid: Boolean,
    val hasMultipleKids: Boolean,
    val hasVeldelix: Boolean
) :
    Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each flag goes out as 1 for true and 0 for false. The order here must match
        // createFromParcel, or the flags come back swapped.
        out.writeInt(if (hasKid) 1 else 0)
        out.writeInt(if (hasMultipleKids) 1 else 0)
        out.writeInt(if (hasVeldelix) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<FamilyAttributes> {
        override fun createFromParcel(parcel: Parcel): FamilyAttributes {
            // Any nonzero int reads as true, so a stored 1 restores true and a stored 0 restores
            // false.
            val hasKid = parcel.readInt() != 0
            val hasMultipleKids = parcel.readInt() != 0
            val hasVeldelix = parcel.readInt() != 0
            return FamilyAttributes(hasKid, hasMultipleKids, hasVeldelix)
        }

        override fun newArray(size: Int): Array<FamilyAttributes?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyAttributes> = ParcelCreator()
    }
}
