/*
 * Holds one sticker's fields and its optional thumbnail assets, and carries them across Android
 * Parcels. writeToParcel writes the fields in a fixed order, and the nested Creator reads them
 * back in exactly that order. The asset list is written as a presence flag, then a count, then
 * each element. equals compares every field.
 */
package com.telvero.android.domain.stickers.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class StickerPackSticker(
    val id: Int,
    val stickerPackId: Int,
    val url: String,
    val thumbnailUrl: String,
    val isActive: Boolean,
    val position: Int,
    val metadata: String,
    val updatedBy: Int,
    val updatedAt: String,
    var thumbAssets: List<AssetPayload>? = null
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(stickerPackId)
        dest.writeString(url)
        dest.writeString(thumbnailUrl)
        // The Boolean is stored as 1 or 0, and createFromParcel treats any nonzero value as true.
        dest.writeInt((if(isActive) 1 else 0))
        dest.writeInt(position)
        dest.writeString(metadata)
        dest.writeInt(updatedBy)
        dest.writeString(updatedAt)
        // A leading 0/1 flag marks whether the asset list is present
        thumbAssets?.let { assets ->
            dest.writeInt(1)
            // The count comes before the elements so the reader can size its list and loop. For
            // example, two assets write 1, then 2, then two values.
            dest.writeInt(assets.size)
            assets.forEach {
                // writeValue tags each element with its type, so reading it back needs a class
                // loader that can resolve AssetPayload.
                dest.writeValue(it)
            }
        } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is StickerPackSticker) return false
        if(id != other.id) return false
        if(stickerPackId != other.stickerPackId) return false
        if(url != other.url) return false
        if(thumbnailUrl != other.thumbnailUrl) return false
        if(isActive != other.isActive) return false
        if(position != other.position) return false
        if(metadata != other.metadata) return false
        if(updatedBy != other.updatedBy) return false
        if(updatedAt != other.updatedAt) return false
        // Lists compare element by element, and null matches only null.
        if(thumbAssets != other.thumbAssets) return false
        return true
    }

    class Creator : Parcelable.Creator<StickerPackSticker> {
        override fun createFromParcel(source: Parcel): StickerPackSticker {
            // Kotlin evaluates these arguments left to right, so their order must mirror
            // writeToParcel exactly. Each !! throws if a string reads back as null.
            return StickerPackSticker(source.readInt(), source.readInt(), source.readString()!!, source.readString()!!, source.readInt() != 0, source.readInt(), source.readString()!!, source.readInt(), source.readString()!!, if (source.readInt() == 0) null else {
                val size = source.readInt()
                ArrayList<AssetPayload>(size).apply {
                    repeat(size) {
                        // The cast throws ClassCastException if the stored value is not an
                        // AssetPayload.
                        add(source.readValue(StickerPackSticker::class.java.classLoader) as AssetPayload)
                    }
                }
            })
        }

        override fun newArray(size: Int): Array<StickerPackSticker?> {
            return arrayOfNulls<StickerPackSticker>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickerPackSticker> = Creator()
    }
}
