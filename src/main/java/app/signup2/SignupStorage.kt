/*
 * Parcelable snapshots of the three signup drafts, so that draft state can be written to a Parcel
 * and restored. Each subclass's writeToParcel writes its fields in a fixed order, and its CREATOR
 * reads them back in exactly that order, so adding, removing or reordering a field means changing
 * both sides together. toSignupDraft rebuilds a draft of the matching kind through its setters,
 * closing the round trip toStorage, parcel, createFromParcel, toSignupDraft.
 */
package app.signup2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

sealed class SignupStorage : Parcelable {
    abstract fun toSignupDraft(): SignupDraft

    /**
     * Unlike the other two snapshots, yearBorn here is a non-null Int and month and day are kept;
     * fromSignUpFlow and hasPlg only pass through to the rebuilt draft's constructor.
     */
    data class ChildStorage(
        val fromSignUpFlow: Boolean,
        val hasPlg: Boolean,
        val firstName: String,
        val lastName: String,
        val adultNickName: String,
        val yearBorn: Int,
        val monthBorn: Int?,
        val dayBorn: Int?,
        val userPin: Int,
        val profilePictureUri: Uri?,
        val profileKey: String?,
    ) : SignupStorage() {
        /**
         * A null picture URI comes back as Uri.EMPTY and a null profileKey as an empty string, so
         * after a round trip the draft's profilePictureUri and inviteCode are non-null even if
         * they were null before; the other two snapshots do the same.
         */
        override fun toSignupDraft(): SignupDraft =
            ChildSignupDraft(
               fromSignUpFlow, hasPlg
            ).also {
                it.setName(firstName, lastName)
                it.setNickname(adultNickName)
                it.setBirthDate(yearBorn, monthBorn, dayBorn)
                it.setUserPin(userPin)
                it.setProfilePictureUri(profilePictureUri ?: Uri.EMPTY)
                it.setInviteCode(profileKey ?: "")
            }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Booleans are written as 1 or 0 and read back as readInt() != 0, so any non-zero int
            // reads as true.
            out.writeInt(if (fromSignUpFlow) 1 else 0)
            out.writeInt(if (hasPlg) 1 else 0)
            out.writeString(firstName)
            out.writeString(lastName)
            out.writeString(adultNickName)
            out.writeInt(yearBorn)
            // Nullable ints are written as a presence flag followed by the value.
            if (monthBorn == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(monthBorn) }
            if (dayBorn == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(dayBorn) }
            out.writeInt(userPin)
            // When the URI is null, writeParcelable writes a null marker and readParcelable then
            // returns null, so the field round-trips as null.
            out.writeParcelable(profilePictureUri, flags)
            out.writeString(profileKey)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field on the Java class, which is where
             * Android's Parcelable machinery looks it up.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<ChildStorage> =
                object : Parcelable.Creator<ChildStorage> {
                    // Reads in writeToParcel's order. The !! on the three name strings relies on
                    // their having been written as non-null at those positions. Each nullable int
                    // reads its flag first, so monthBorn = 3 arrives as 1 then 3 and yields 3,
                    // while a null month is a lone 0.
                    override fun createFromParcel(parcel: Parcel): ChildStorage =
                        ChildStorage(
                            fromSignUpFlow = parcel.readInt() != 0,
                            hasPlg = parcel.readInt() != 0,
                            firstName = parcel.readString()!!,
                            lastName = parcel.readString()!!,
                            adultNickName = parcel.readString()!!,
                            yearBorn = parcel.readInt(),
                            monthBorn = if (parcel.readInt() == 0) null else parcel.readInt(),
                            dayBorn = if (parcel.readInt() == 0) null else parcel.readInt(),
                            userPin = parcel.readInt(),
                            profilePictureUri = parcel.readParcelable(ChildStorage::class.java.classLoader),
                            profileKey = parcel.readString()
                        )

                    override fun newArray(size: Int): Array<ChildStorage?> = arrayOfNulls(size)
                }
        }
    }

    /**
     * Keeps only the year of the birth date, as VeldelixSignupDraft does, and also carries the
     * draft's nickname; the invite code is named veldeLixInvitation here.
     */
    data class VeldelixSignupStorage(
        val yearBorn: Int?,
        val veldeLixInvitation: String?,
        val firstName: String,
        val lastName: String,
        val nickname: String,
        val userPin: Int,
        val profilePictureUri: Uri?,
    ) : SignupStorage() {
        /**
         * yearBorn is assigned directly, which has the same effect as setBirthDate on this draft
         * type; a null invitation becomes an empty string and a null URI becomes Uri.EMPTY.
         */
        override fun toSignupDraft(): SignupDraft =
            VeldelixSignupDraft().also {
                it.yearBorn = yearBorn
                it.setInviteCode(veldeLixInvitation ?: "")
                it.setName(firstName, lastName)
                it.setNickname(nickname)
                it.setUserPin(userPin)
                it.setProfilePictureUri(profilePictureUri ?: Uri.EMPTY)
            }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Uses the same presence-flag layout as the child's month: a null year writes 0, a
            // year such as 1980 writes 1 then 1980, and CREATOR mirrors this check.
            if (yearBorn == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(yearBorn)
            }
            // veldeLixInvitation may be null and is read back without !!, unlike the name fields.
            out.writeString(veldeLixInvitation)
            out.writeString(firstName)
            out.writeString(lastName)
            out.writeString(nickname)
            out.writeInt(userPin)
            out.writeParcelable(profilePictureUri, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VeldelixSignupStorage> =
                object : Parcelable.Creator<VeldelixSignupStorage> {
                    override fun createFromParcel(parcel: Parcel): VeldelixSignupStorage =
                        VeldelixSignupStorage(
                            yearBorn = if (parcel.readInt() == 0) null else parcel.readInt(),
                            veldeLixInvitation = parcel.readString(),
                            firstName = parcel.readString()!!,
                            lastName = parcel.readString()!!,
                            nickname = parcel.readString()!!,
                            userPin = parcel.readInt(),
                            profilePictureUri = parcel.readParcelable(VeldelixSignupStorage::class.java.classLoader)
                        )

                    override fun newArray(size: Int): Array<VeldelixSignupStorage?> =
                        arrayOfNulls(size)
                }
        }
    }

    /**
     * Of the three snapshots, only this one carries an email; it stores the draft's invite code as
     * magicLinkId.
     */
    data class ParentStorage(
        val yearBorn: Int?,
        val userEmail: String,
        val magicLinkId: String?,
        val firstName: String,
        val lastName: String,
        val userPin: Int,
        val profilePictureUri: Uri?,
    ) : SignupStorage() {
        override fun toSignupDraft(): SignupDraft =
            ParentSignupDraft().also {
                it.yearBorn = yearBorn
                it.setEmail(userEmail)
                it.setInviteCode(magicLinkId ?: "")
                it.setName(firstName, lastName)
                it.setUserPin(userPin)
                it.setProfilePictureUri(profilePictureUri ?: Uri.EMPTY)
            }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            if (yearBorn == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(yearBorn)
            }
            out.writeString(userEmail)
            out.writeString(magicLinkId)
            out.writeString(firstName)
            out.writeString(lastName)
            out.writeInt(userPin)
            out.writeParcelable(profilePictureUri, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ParentStorage> =
                object : Parcelable.Creator<ParentStorage> {
                    override fun createFromParcel(parcel: Parcel): ParentStorage =
                        ParentStorage(
                            yearBorn = if (parcel.readInt() == 0) null else parcel.readInt(),
                            userEmail = parcel.readString()!!,
                            magicLinkId = parcel.readString(),
                            firstName = parcel.readString()!!,
                            lastName = parcel.readString()!!,
                            userPin = parcel.readInt(),
                            profilePictureUri = parcel.readParcelable(ParentStorage::class.java.classLoader)
                        )

                    override fun newArray(size: Int): Array<ParentStorage?> = arrayOfNulls(size)
                }
        }
    }
}
