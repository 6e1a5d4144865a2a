/*
 * Holds the arguments for each kind of marketplace item (sticker, companion, wallpaper, game, face
 * filter) as subclasses of one sealed type, each implementing Parcelable by hand so an instance
 * can be written to and rebuilt from a Parcel. In every subclass, writeToParcel writes fields in a
 * fixed sequence and its CREATOR reads them back in exactly that sequence; changing the order on
 * one side only shifts every later read onto the wrong field. Enum states travel as their constant
 * name and come back through valueOf. Pricing is nested as its own Parcelable.
 */
package com.telvero.android.marketplace.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.telvero.android.domain.marketplace.model.MarketplaceItemState
import com.telvero.android.domain.marketplace.model.Pricing

/**
 * Because the class is sealed, a when over MarketplaceArgs can cover its declared subclasses
 * without an else branch.
 */
sealed class MarketplaceArgs {

    @Keep
    data class MarketplaceStickerArgs(
        val id : String,
        val name : String,
        val thumbnailUrl : String,
        val itemState : MarketplaceItemState,
        val copyright : String?,
        val pricing: Pricing?,
        val finalPrice : Int
    ) : Parcelable, MarketplaceArgs() {
        /**
         * Zero means the parcel carries no special objects such as file descriptors; every
         * subclass here returns the same.
         */
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.id)
            out.writeString(this.name)
            out.writeString(this.thumbnailUrl)
            // The state's name is written rather than its ordinal, so renaming a constant changes
            // what valueOf accepts on the reading side, and an unknown name makes valueOf throw
            // IllegalArgumentException.
            out.writeString(this.itemState.name)
            out.writeString(this.copyright)
            // writeParcelable records the object's class along with its content, or a null marker
            // when pricing is null, so readParcelable can return null.
            out.writeParcelable(this.pricing, flags)
            out.writeInt(this.finalPrice)
        }

        /**
         * Naming the companion CREATOR gives the outer class the static CREATOR field that the
         * Parcelable framework looks up.
         */
        companion object CREATOR : Parcelable.Creator<MarketplaceStickerArgs> {
            override fun createFromParcel(parcel: Parcel): MarketplaceStickerArgs {
                return MarketplaceStickerArgs(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    MarketplaceItemState.valueOf(parcel.readString()),
                    parcel.readString(),
                    parcel.readParcelable(MarketplaceStickerArgs::class.java.classLoader),
                    parcel.readInt()
                )
            }

            /**
             * The framework fills the returned null slots itself when it unparcels arrays.
             */
            override fun newArray(size: Int): Array<MarketplaceStickerArgs?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike the sticker args, itemState here is non-null and comes last in the parcel.
     */
    @Keep
    data class MarketplaceCompanionArgs(
        val id : String,
        val name : String,
        val thumbnailUrl : String,
        val isFollowed : Boolean,
        val pricing: Pricing?,
        val finalPrice: Int,
        val itemState : MarketplaceItemState,
    ) : Parcelable, MarketplaceArgs() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.id)
            out.writeString(this.name)
            out.writeString(this.thumbnailUrl)
            // Booleans are stored as an int; the reader turns any nonzero value into true.
            out.writeInt(if (this.isFollowed) 1 else 0)
            out.writeParcelable(this.pricing, flags)
            out.writeInt(this.finalPrice)
            // Written last to match the final read in createFromParcel.
            out.writeString(this.itemState.name)
        }

        companion object CREATOR : Parcelable.Creator<MarketplaceCompanionArgs> {
            override fun createFromParcel(parcel: Parcel) : MarketplaceCompanionArgs {
                // Read order mirrors writeToParcel: three strings, follow flag, pricing,
                // finalPrice, state name.
                return MarketplaceCompanionArgs(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readParcelable(MarketplaceCompanionArgs::class.java.classLoader),
                    parcel.readInt(),
                    MarketplaceItemState.valueOf(parcel.readString())
                )
            }

            override fun newArray(size: Int): Array<MarketplaceCompanionArgs?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * itemState may be null, and both tier prices default to null when not supplied.
     */
    @Keep
    data class MarketplaceWallpaperArgs(
        val id : String,
        val name : String,
        val itemState: MarketplaceItemState?,
        val pricing: Pricing?,
        val finalPrice : Int,
        val thumbnailUrl : String,
        val phonePreviewURL : String,
        val tabletPreviewURL : String,
        val priceForFreeTier: String? = null,
        val priceForClubTier: String? = null,
    ) : Parcelable, MarketplaceArgs() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.id)
            out.writeString(this.name)
            // A presence marker precedes the optional state: 0 means null and no string follows; 1
            // means the name follows. For a null state the parcel holds id, name, 0, then pricing,
            // and the reader skips the readString because it sees 0.
            if (this.itemState == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeString(this.itemState.name)
            }
            out.writeParcelable(this.pricing, flags)
            out.writeInt(this.finalPrice)
            out.writeString(this.thumbnailUrl)
            out.writeString(this.phonePreviewURL)
            out.writeString(this.tabletPreviewURL)
            // Both tier prices are written even when null, so the reader always consumes two
            // trailing strings.
            out.writeString(this.priceForFreeTier)
            out.writeString(this.priceForClubTier)
        }

        companion object CREATOR : Parcelable.Creator<MarketplaceWallpaperArgs> {
            override fun createFromParcel(parcel: Parcel) : MarketplaceWallpaperArgs {
                // The inline if reads the marker first and only then reads the state name, keeping
                // the cursor aligned with the writer.
                return MarketplaceWallpaperArgs(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else MarketplaceItemState.valueOf(
                        parcel.readString()
                    ),
                    parcel.readParcelable(MarketplaceWallpaperArgs::class.java.classLoader),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MarketplaceWallpaperArgs?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * In this class the state marker comes straight after id, before finalPrice and name.
     */
    @Keep
    data class MarketplaceGameArgs(
        val id : String,
        val itemState : MarketplaceItemState?,
        val finalPrice : Int,
        val name : String,
        val description : String,
        val pricing: Pricing?,
        val squareThumbnailURL : String,
        val phonePreviewURL : String,
        val tabletPreviewURL : String
    ) : Parcelable, MarketplaceArgs() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.id)
            // Same 0/1 marker scheme as the wallpaper args; a null state writes only the 0.
            if (this.itemState == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeString(this.itemState.name)
            }
            out.writeInt(this.finalPrice)
            out.writeString(this.name)
            out.writeString(this.description)
            out.writeParcelable(this.pricing, flags)
            out.writeString(this.squareThumbnailURL)
            out.writeString(this.phonePreviewURL)
            out.writeString(this.tabletPreviewURL)
        }

        companion object CREATOR : Parcelable.Creator<MarketplaceGameArgs> {
            override fun createFromParcel(parcel: Parcel) : MarketplaceGameArgs {
                // Read order: id, marker with optional state, finalPrice, name, description,
                // pricing, then the three image URLs.
                return MarketplaceGameArgs(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else MarketplaceItemState.valueOf(
                        parcel.readString()
                    ),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(MarketplaceGameArgs::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MarketplaceGameArgs?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Here pricing and finalPrice follow the three image URLs, and the tier prices close the
     * parcel.
     */
    @Keep
    data class MarketplaceFaceFilterArgs(
        val id : String,
        val name : String,
        val itemState : MarketplaceItemState?,
        val thumbnailUrl : String,
        val phonePreviewURL : String,
        val tabletPreviewURL : String,
        val pricing: Pricing?,
        val finalPrice : Int,
        val priceForFreeTier: String? = null,
        val priceForClubTier: String? = null,
    ) : Parcelable, MarketplaceArgs() {
        override fun describeContents() = 0

        /**
         * The sequence written here must match createFromParcel field for field, including the
         * conditional state name.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.id)
            out.writeString(this.name)
            if (this.itemState == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeString(this.itemState.name)
            }
            out.writeString(this.thumbnailUrl)
            out.writeString(this.phonePreviewURL)
            out.writeString(this.tabletPreviewURL)
            out.writeParcelable(this.pricing, flags)
            out.writeInt(this.finalPrice)
            out.writeString(this.priceForFreeTier)
            out.writeString(this.priceForClubTier)
        }

        companion object CREATOR : Parcelable.Creator<MarketplaceFaceFilterArgs> {
            override fun createFromParcel(parcel: Parcel) : MarketplaceFaceFilterArgs {
                return MarketplaceFaceFilterArgs(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else MarketplaceItemState.valueOf(
                        parcel.readString()
                    ),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(MarketplaceFaceFilterArgs::class.java.classLoader),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MarketplaceFaceFilterArgs?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * isPaid is not parcelled; it is recomputed from finalPrice each time an instance is
         * constructed, including in createFromParcel. A finalPrice of 150 gives true, while 0 or
         * any negative value gives false. Being declared in the body, it is left out of the data
         * class equals, hashCode and toString.
         */
        val isPaid = finalPrice > 0
    }

}
