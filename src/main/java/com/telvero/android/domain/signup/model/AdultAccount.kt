/*
 * Holds one adult user's account and carries it across Android Parcel boundaries with hand-written
 * serialization. writeToParcel writes the fields in a fixed order, and Creator.createFromParcel
 * reads them back in exactly that order, so the two must always change together. The optional
 * picture and the nullable Booleans are preceded by a 0/1 presence marker.
 */
package com.telvero.android.domain.signup.model

import android.os.Parcel
import android.os.Parcelable
import com.telvero.android.domain.file.model.FileModel

data class AdultAccount(
    override val id: Int,
    override val firstName: String,
    override val lastName: String,
    val nickname: String?,
    val email: String,
    override val profilePicture: FileModel?,
    val isSolo: Boolean,
    val isDeleted: Boolean,
    val hasSentVideoMessage: Boolean = false,
    val hasSentPhotoMessage: Boolean = false,
    val hasSentAudioMessage: Boolean = false,
    val hasSentTextMessage: Boolean = false,
    val hasSeenPrivacyScreen: Boolean = false,
    val showPresence: Boolean? = true,
    val showTyping: Boolean? = true,
    val createdAt: String? = null,
    val isEarlyUser: Boolean = false,
    override val hasClaimedJalriZo: Boolean? = null,
): CommonAccountAttribute, Parcelable {

    /**
     * Computed once from the four sent flags when the object is built. It is not written to the
     * parcel; it is recomputed when the constructor runs on read. As a body property it is also
     * left out of the data class equals and copy.
     */
    var hasSentMessage = hasSentVideoMessage || hasSentPhotoMessage || hasSentAudioMessage || hasSentTextMessage

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(nickname)
        parcel.writeString(email)
        // A marker of 0 means null. A marker of 1 is followed by FileModel's own parcel data,
        // which the reader hands to FileModel.CREATOR.
        if (profilePicture == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            profilePicture.writeToParcel(parcel, flags)
        }
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isSolo) 1 else 0)
        parcel.writeInt(if (isDeleted) 1 else 0)
        parcel.writeInt(if (hasSentVideoMessage) 1 else 0)
        parcel.writeInt(if (hasSentPhotoMessage) 1 else 0)
        parcel.writeInt(if (hasSentAudioMessage) 1 else 0)
        parcel.writeInt(if (hasSentTextMessage) 1 else 0)
        parcel.writeInt(if (hasSeenPrivacyScreen) 1 else 0)
        // A nullable Boolean takes up to two ints. For example, false writes 1 then 0, while null
        // writes only 0.
        if (showPresence == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showPresence) 1 else 0)
        }
        if (showTyping == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showTyping) 1 else 0)
        }
        // writeString accepts null and readString returns it, so createdAt needs no marker.
        parcel.writeString(createdAt)
        parcel.writeInt(if (isEarlyUser) 1 else 0)
        if (hasClaimedJalriZo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasClaimedJalriZo) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AdultAccount> {
        /**
         * Arguments are positional and follow the write order above. Moving one misaligns every
         * later read.
         */
        override fun createFromParcel(parcel: Parcel): AdultAccount {
            return AdultAccount(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else FileModel.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<AdultAccount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdultAccount> = Creator()
    }
}
