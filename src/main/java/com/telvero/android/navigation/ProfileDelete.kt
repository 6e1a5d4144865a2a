/*
 * Describes which kind of profile is being deleted as a sealed Parcelable with three cases: a lone
 * adult, a kid with an id and an optional first name, or an adult wrapping family attributes. Each
 * case writes and reads only its own fields through its own creator, so adding a field to one case
 * means changing that case's writeToParcel and createFromParcel together.
 */
package com.telvero.android.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.telvero.android.common.FamilyAttributes

@Keep
sealed class ProfileDelete : Parcelable {

    @Keep
    object SoloAdultProfile : ProfileDelete() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes a placeholder int, since the object has no state; createFromParcel reads it
            // back and drops it so the parcel position stays in step.
            parcel.writeInt(1)
        }

        // An object cannot hold a companion, so the creator is exposed as a static field
        @JvmField
        val CREATOR: Parcelable.Creator<SoloAdultProfile> = object : Parcelable.Creator<SoloAdultProfile> {
            override fun createFromParcel(parcel: Parcel): SoloAdultProfile {
                parcel.readInt()
                return SoloAdultProfile
            }

            override fun newArray(size: Int): Array<SoloAdultProfile?> {
                return arrayOfNulls(size)
            }
        }

    }

    @Keep
    class KidProfile(
        val id: Int,
        val kidFirstName: String?
    ) : ProfileDelete() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes the id, then the nullable name; createFromParcel reads them back in this
            // order and keeps a null name as null.
            parcel.writeInt(id)
            parcel.writeString(kidFirstName)
        }

        companion object CREATOR : Parcelable.Creator<KidProfile> {
            override fun createFromParcel(parcel: Parcel): KidProfile {
                return KidProfile(
                    parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<KidProfile?> {
                return arrayOfNulls(size)
            }
        }

    }

    @Keep
    class FamilyAdultProfile(
        val familyAttributes: FamilyAttributes
    ) : ProfileDelete() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(familyAttributes, flags)
        }

        companion object CREATOR : Parcelable.Creator<FamilyAdultProfile> {
            override fun createFromParcel(parcel: Parcel): FamilyAdultProfile {
                // The nested attributes are read with this class's loader and asserted non-null,
                // so a parcel without them throws.
                return FamilyAdultProfile(
                    parcel.readParcelable<FamilyAttributes>(FamilyAdultProfile::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<FamilyAdultProfile?> {
                return arrayOfNulls(size)
            }
        }

    }
}
