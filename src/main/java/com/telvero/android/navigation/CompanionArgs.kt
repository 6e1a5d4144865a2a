/*
 * Holds the arguments for a companion screen and moves them through an Android Parcel.
 * writeToParcel writes the nine fields in a fixed order. The CREATOR's createFromParcel passes the
 * Parcel to the private constructor, which reads them back in that same order. Booleans travel as
 * ints, and the optional background pair is sent through Java serialization.
 */
package com.telvero.android.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CompanionArgs(
    val companionId: String,
    val companionName: String,
    val companionAvatar: String,
    val showTray: Boolean,
    val showOptions: Boolean,
    val isMuted: Boolean = false,
    val backgroundImageUrl: Pair<String, String>? = null,
    val toolbarColor: String? = null,
    val toolbarTextColor: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CompanionArgs> {
        override fun createFromParcel(parcel: Parcel): CompanionArgs {
            return CompanionArgs(parcel)
        }

        override fun newArray(size: Int): Array<CompanionArgs?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The read order must match writeToParcel exactly. The three leading strings use !!, so a null
     * there throws NullPointerException, and readInt() != 0 turns the stored 1 or 0 back into true
     * or false.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readSerializable() as Pair<String, String>?,
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeString(companionId)
        out.writeString(companionName)
        out.writeString(companionAvatar)
        out.writeInt(if (showTray) 1 else 0)
        out.writeInt(if (showOptions) 1 else 0)
        out.writeInt(if (isMuted) 1 else 0)
        // A null pair is written as a null marker and comes back as null from readSerializable.
        out.writeSerializable(backgroundImageUrl)
        out.writeString(toolbarColor)
        out.writeString(toolbarTextColor)
    }
}
