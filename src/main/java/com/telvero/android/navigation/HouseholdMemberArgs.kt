/*
 * Carries a household member's id, name, optional avatar URL and wallet balance, kept as text,
 * through a Parcel. The private constructor reads fields in the order writeToParcel writes them.
 */
package com.telvero.android.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class HouseholdMemberArgs(
    val id: Int,
    val name: String,
    val avatarUrl: String?,
    val walletBalance: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<HouseholdMemberArgs> {
        override fun createFromParcel(parcel: Parcel): HouseholdMemberArgs {
            return HouseholdMemberArgs(parcel)
        }

        override fun newArray(size: Int): Array<HouseholdMemberArgs?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * name and walletBalance are read with !!, so a stored null throws. avatarUrl may be null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(avatarUrl)
        out.writeString(walletBalance)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0
}
