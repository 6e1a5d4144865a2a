/*
 * Holds a call rating's message id, duration, call type, optional star count and a review flag as
 * a Parcelable, encoding the nullable stars and the boolean as ints.
 */
package com.telvero.android.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RatingArgs(

    val messageId: Int,
    val duration: Int,
    val callType: String,
    val stars: Int?,
    val isGoogleReview: Boolean = false // Default to false if not provided
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(messageId)
        parcel.writeInt(duration)
        parcel.writeString(callType)
        // Presence flag, followed by the value only when stars is set
        if (stars == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stars)
        }
        // The boolean is stored as 1 or 0; the reader treats any nonzero value as true.
        parcel.writeInt(if (isGoogleReview) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RatingArgs> {
        override fun createFromParcel(parcel: Parcel): RatingArgs {
            // Reading mirrors the write: when the presence int is 0 no star value is read and
            // stars stays null, while flag 1 followed by 4 gives stars 4.
            return RatingArgs(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RatingArgs?> {
            return arrayOfNulls(size)
        }
    }
}
