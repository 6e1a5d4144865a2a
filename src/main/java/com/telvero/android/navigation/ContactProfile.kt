/*
 * Describes a contact by kind, numeric id, optional image URL and optional names, and moves it
 * through a Parcel. writeToParcel and the private Parcel constructor must handle the same five
 * values in the same order.
 */
package com.telvero.android.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class ContactProfile(
    val type: ContactType,
    val id: Int,
    var imageUrl: String?,
    val firstName: String? = null,
    val lastName: String? = null
): Parcelable {
    enum class ContactType {
        ADULT,
        VELDELIX,
        KID
    }
    companion object CREATOR: Parcelable.Creator<ContactProfile> {
        override fun createFromParcel(parcel: Parcel): ContactProfile {
            return ContactProfile(parcel)
        }

        override fun newArray(size: Int): Array<ContactProfile?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * valueOf rebuilds the type from its stored name and throws IllegalArgumentException if no
     * constant has that name.
     */
    private constructor(parcel: Parcel) : this(
        ContactType.valueOf(parcel.readString()!!),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum is stored by name, not position, so reordering the constants keeps parcels
        // readable but renaming one does not.
        out.writeString(type.name)
        out.writeInt(id)
        out.writeString(imageUrl)
        out.writeString(firstName)
        out.writeString(lastName)
    }
}
