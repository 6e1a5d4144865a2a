/*
 * Passes a marketplace item's name, id, type and a requested amount between screens as a
 * Parcelable, with the type enum flattened to its constant name.
 */
package com.telvero.android.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.ui.StickerCategory

@Keep
data class RequestCurrencyArgs(
    val marketplaceItemName: String,
    val amount: Int,
    val marketplaceItemId: String,
    val marketplaceItemType: StickerCategory
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Order matters: name, amount, id, then type, mirrored one-to-one in createFromParcel.
        parcel.writeString(marketplaceItemName)
        parcel.writeInt(amount)
        parcel.writeString(marketplaceItemId)
        parcel.writeString(marketplaceItemType.name)
    }

    companion object CREATOR : Parcelable.Creator<RequestCurrencyArgs> {
        override fun createFromParcel(parcel: Parcel): RequestCurrencyArgs {
            // The strings are asserted non-null and the type is rebuilt by valueOf, which throws
            // on a name that matches no StickerCategory constant.
            return RequestCurrencyArgs(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                StickerCategory.valueOf(parcel.readString()!!)

            )
        }

        override fun newArray(size: Int): Array<RequestCurrencyArgs?> {
            return arrayOfNulls(size)
        }
    }
}
