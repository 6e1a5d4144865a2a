/*
 * Holds a named pricing plan with per-tier prices and maps its raw class and type strings to
 * enums. The parcel holds four strings, then a price count, then each Price in list order;
 * createFromParcel reads them back in that order, so both sides must change together.
 */
package com.telvero.android.domain.marketplace.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class Pricing(
    val name: String,
    val id: String,
    @Json(name = "pricing_class") val pricingClass: String,
    @Json(name = "pricing_type") val pricingType: String,
    val prices: List<Price>
) : Parcelable {
    /**
     * Uses the price for the matching tier, else the first listed price, else 0. For example,
     * prices [tier 0 → 100, tier 2 → 300] give 300 for tier 2, 100 for tier 1 or null, and an
     * empty list gives 0.
     */
    fun forTier(subscriptionTier: Int?): Int =
        prices.firstOrNull { it.tier == subscriptionTier }?.price
            ?: prices.firstOrNull()?.price?: 0

    /**
     * Matching ignores case, and any other class, such as "basic", falls back to ORIGINALS.
     */
    val category: PricingCategory
        get() = when (pricingClass.lowercase()) {
            "original" -> PricingCategory.ORIGINALS
            "premium" -> PricingCategory.PREMIUM
            else -> PricingCategory.ORIGINALS
        }

    /**
     * Any string other than "paid" in some case, including "free", yields FREE.
     */
    val type: PricingType
        get() = when (pricingType.lowercase()) {
            "free" -> PricingType.FREE
            "paid" -> PricingType.PAID
            else -> PricingType.FREE
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeString(pricingClass)
        parcel.writeString(pricingType)
        // The count goes first so the reader knows how many Price entries follow.
        parcel.writeInt(prices.size)
        prices.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<Pricing> {
        override fun createFromParcel(parcel: Parcel): Pricing {
            // The !! throws if a string reads back as null.
            val name = parcel.readString()!!
            val id = parcel.readString()!!
            val pricingClass = parcel.readString()!!
            val pricingType = parcel.readString()!!
            val priceCount = parcel.readInt()
            val prices = mutableListOf<Price>()
            repeat(priceCount) {
                Price.createFromParcel(parcel).let { prices.add(it) }
            }
            return Pricing(name, id, pricingClass, pricingType, prices)
        }

        override fun newArray(size: Int): Array<Pricing?> = arrayOfNulls(size)
    }
}
