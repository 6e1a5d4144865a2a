/*
 * Carries a media category and a messaging tab as a Parcelable navigation argument, writing each
 * enum by its constant name and rebuilding it with valueOf in the same order.
 */
package com.telvero.android.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import navargs.MediaCategory
import navargs.MessagingTab

@Keep
data class MarketplaceExtra(
    val startDestination: MediaCategory,
    val from:MessagingTab = MessagingTab.CONVERSATIONS
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startDestination.name)
        parcel.writeString(from.name)
    }

    companion object CREATOR : Parcelable.Creator<MarketplaceExtra> {
        override fun createFromParcel(parcel: Parcel): MarketplaceExtra {
            // Reads the two names in the order they were written; valueOf throws if a stored name
            // matches no constant of its enum.
            return MarketplaceExtra(MediaCategory.valueOf(parcel.readString()!!), MessagingTab.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<MarketplaceExtra?> {
            return arrayOfNulls(size)
        }
    }
}
