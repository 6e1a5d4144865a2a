/*
 * Carries user ids and an optional group name through a Parcel; writeToParcel and the creator must
 * use the same field order.
 */
package com.telvero.android.conversations.creategroup

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GroupArgs(val userIds: List<Int>, val groupName: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count comes first so createFromParcel knows how many ints to read; ids [3, 7] are
        // written as 2, 3, 7, then the name.
        out.writeInt(userIds.size)
        userIds.forEach { userId ->
            out.writeInt(userId)
        }
        out.writeString(groupName)
    }

    class GroupArgsCreator : Parcelable.Creator<GroupArgs> {
        override fun newArray(size: Int): Array<GroupArgs?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): GroupArgs = parcel.run {
            val size = readInt()
            val list = MutableList(size) { _ -> readInt() }
            val groupName = readString()
            GroupArgs(list, groupName)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupArgs> = GroupArgsCreator()
    }
}
