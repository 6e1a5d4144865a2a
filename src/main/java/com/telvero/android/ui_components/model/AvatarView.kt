/*
 * Parcelable model of one avatar: an optional family member id, an image URL, name parts and a
 * Type, with a display name and initials derived from the name fields.
 */
package com.telvero.android.ui_components.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.helpers.AppHelpers

@Keep
data class AvatarView(
    val familyMemberId: Int?,
    val avatarUrl: String?,
    val firstName: String?,
    private val lastName: String?,
    private val nickname: String?,
    val type: Type
) : Parcelable {

    @Keep
    enum class Type { PARENT, VELDELIX, CHILD }

    val initials: String?
        get() = AppHelpers.initials(firstName, lastName)

    /**
     * Prefers the nickname, then the first name, and falls back to an empty string when both are
     * null.
     */
    val name: String
        get() = nickname ?: firstName ?: ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // A leading flag marks whether the id is present
            if (familyMemberId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(familyMemberId)
            }
            writeString(avatarUrl)
            writeString(firstName)
            writeString(lastName)
            writeString(nickname)
            writeString(type.name)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AvatarView> {

        /**
         * Fields are read in the exact order writeToParcel wrote them. A leading 0 means there is
         * no id, so the sequence 1 then 7 yields id 7. Type.valueOf throws if the stored name
         * matches no constant.
         */
        override fun createFromParcel(parcel: Parcel): AvatarView = AvatarView(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            Type.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<AvatarView?> = arrayOfNulls(size)
    }
}
