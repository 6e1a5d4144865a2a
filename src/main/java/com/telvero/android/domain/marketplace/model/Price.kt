/*
 * Holds one tier-and-price pair and parcels it as two ints, tier first and then price.
 */
package com.telvero.android.domain.marketplace.model

import android.os.Parcel
import android.os.Parcelable

data class Price(
    val tier: Int,
    val price: Int
) : Parcelable {
    /**
     * A raw tier with no matching entry, such as 7, maps to FREE.
     */
    val subscriptionTier: SubscriptionTier
        get() = SubscriptionTier.fromRawValue(tier)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tier)
        parcel.writeInt(price)
    }

    companion object CREATOR : Parcelable.Creator<Price> {
        /**
         * Reads in the same order writeToParcel writes, tier then price, or the two values would
         * swap.
         */
        override fun createFromParcel(parcel: Parcel) = Price(
            tier = parcel.readInt(),
            price = parcel.readInt()
        )
        override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
    }
}
