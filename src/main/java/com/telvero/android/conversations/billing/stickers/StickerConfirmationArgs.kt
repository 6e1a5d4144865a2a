/*
 * Carries the sticker confirmation screen's arguments and writes them to, and reads them back
 * from, a Parcel by hand.
 */
package com.telvero.android.conversations.billing.stickers

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class StickerConfirmationArgs(
    val name: String,
    val thumbnailUrl: String?,
    val defaultText: Boolean = true
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(thumbnailUrl)
        // The Boolean is stored as an int, 1 for true and 0 for false.
        parcel.writeInt(if (defaultText) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StickerConfirmationArgs> {
        /**
         * Fields are read in the same order writeToParcel wrote them; a null name makes the !!
         * throw.
         */
        override fun createFromParcel(parcel: Parcel): StickerConfirmationArgs {
            return StickerConfirmationArgs(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<StickerConfirmationArgs?> {
            return arrayOfNulls(size)
        }
    }

}
