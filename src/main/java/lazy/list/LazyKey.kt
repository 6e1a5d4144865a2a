/*
 * Wraps an item index as a Parcelable key. Equality and hash come only from that index, so keys
 * with the same index match, including after a Parcel round trip.
 */
package lazy.list

import android.os.Parcel
import android.os.Parcelable

class LazyKey(val index: Int) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LazyKey> {
        /**
         * Reads back the single int that writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel) = LazyKey(parcel.readInt())
        override fun newArray(size: Int): Array<LazyKey?> = arrayOfNulls(size)
    }
    
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(index)
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyKey) return false
        return index == other.index
    }
    
    override fun hashCode(): Int = index
    
    override fun toString(): String = "DefaultLazyKey(index=$index)"
    
}
