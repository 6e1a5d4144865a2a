/*
 * Carries the publication to share across navigation as a hand-written Parcelable. writeToParcel
 * and ParcelCreator must keep the same field order: id, type, text, thumbnailUrl.
 */
package com.telvero.android.conversations.companions

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SharePublicationItemArgs (
    val id: Int,
    val type: String,
    val text: String,
    val thumbnailUrl: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adding or reordering a field here needs the same change in createFromParcel, or later reads
     * get the wrong values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(type)
            writeString(text)
            writeString(thumbnailUrl)
        }
    }

    class ParcelCreator : Parcelable.Creator<SharePublicationItemArgs> {
        override fun createFromParcel(source: Parcel) =
            SharePublicationItemArgs(
                id = source.readInt(),
                type = source.readString()!!,
                text = source.readString()!!,
                thumbnailUrl = source.readString()!!
            )

        override fun newArray(size: Int) = arrayOfNulls<SharePublicationItemArgs>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SharePublicationItemArgs> = ParcelCreator()
    }

}
