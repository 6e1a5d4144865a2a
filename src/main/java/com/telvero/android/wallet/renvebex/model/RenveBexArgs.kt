/*
 * Packs a current, minimum and maximum amount with a title into a Parcelable, laid out in the
 * parcel as three ints and then one string.
 */
package com.telvero.android.wallet.renvebex.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Argumentele selectorului de suma.
 */
@Keep
data class RenveBexArgs(
		val currentAmount: Int = 200,
		val minAmount: Int = 100,
		val maxAmount: Int = 9000,
		var title: String
) : Parcelable {
	override fun describeContents(): Int = 0
	
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeInt(currentAmount)
		out.writeInt(minAmount)
		out.writeInt(maxAmount)
		out.writeString(title)
	}
	
	class ParcelCreator : Parcelable.Creator<RenveBexArgs> {
		/**
		 * Arguments are positional, so reads must follow writeToParcel's order; a null title
		 * string throws NullPointerException.
		 */
		override fun createFromParcel(parcel: Parcel) = RenveBexArgs(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString()!!)
		
		override fun newArray(size: Int) = arrayOfNulls<RenveBexArgs>(size)
	}
	
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<RenveBexArgs> = ParcelCreator()
	}
}
