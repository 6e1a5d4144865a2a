/*
 * Carries invitation data and makes it Parcelable by hand. writeToParcel writes the fields in
 * declaration order, and Creator.createFromParcel must read them back in exactly that order.
 * CREATOR gives Android access to the Creator.
 */
package com.telvero.android.domain.games.ppi.model

import android.os.Parcel
import android.os.Parcelable

data class PPIInvitation(
	val activityId: String,
	val icon: String,
	val word: String,
	val score: Int,
	val image: String,
	val myMessage: String,
	val otherMessage: String,
	val invitationContext: String,
	val globalContext: String,
	val isExpired: Boolean = false,
	val guessSuccess: Boolean? = null
) : Invitation, Parcelable {
	override fun describeContents() = 0
	override fun writeToParcel(out: Parcel, i: Int) = with(out) {
		writeString(activityId)
		writeString(icon)
		writeString(word)
		writeInt(score)
		writeString(image)
		writeString(myMessage)
		writeString(otherMessage)
		writeString(invitationContext)
		writeString(globalContext)
		// Booleans are written as ints, with 1 for true and 0 for false.
		writeInt(if (isExpired) 1 else 0)
		// A single 0 marks a missing value; otherwise a 1 is followed by the value
		if (guessSuccess == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(if (guessSuccess) 1 else 0)
		}
	}

	class Creator : Parcelable.Creator<PPIInvitation> {
		/**
		 * A null string read here throws at !!; the last argument reads the marker first, so 1
		 * then 0 gives false.
		 */
		override fun createFromParcel(parcel: Parcel) = PPIInvitation(
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readInt(),
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readInt() != 0,
			if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
		)

		override fun newArray(size: Int) = arrayOfNulls<PPIInvitation?>(size)
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<PPIInvitation> = Creator()
	}
}
