/*
 * Models conversation arguments in two forms, a list of ids or a single chat id, and lets each
 * form write itself into and rebuild itself from an Android Parcel. Each subclass writes its
 * fields in a fixed order. Its nested creator, exposed as a static CREATOR, reads them back in
 * that order. Both subclasses override the mutable isOneOnOne property and pass it up to the base
 * constructor.
 */
package com.telvero.android.conversations

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The sealed base has no CREATOR of its own, so the lint check for one is suppressed. Each
 * subclass supplies its own.
 */
@Suppress("ParcelCreator")
@Keep
sealed class ConversationArgs(open var isOneOnOne: Boolean) : Parcelable {

    class IdListArgs(val ids: IntArray, override var isOneOnOne: Boolean) : ConversationArgs(isOneOnOne) {
        override fun writeToParcel(out: Parcel, flags: Int) {
            // writeIntArray stores the array length before the elements, and createIntArray uses
            // that length to rebuild the array.
            out.writeIntArray(ids)
            out.writeInt(if (isOneOnOne) 1 else 0)
        }

        override fun describeContents(): Int = 0

        class IdListArgsCreator : Parcelable.Creator<IdListArgs> {
            override fun createFromParcel(parcel: Parcel): IdListArgs {
                val ids = parcel.createIntArray()
                val oneOnOne = parcel.readInt() != 0
                return IdListArgs(ids, oneOnOne)
            }

            override fun newArray(size: Int): Array<IdListArgs?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IdListArgs> = IdListArgsCreator()
        }
    }

    /**
     * By default a ChatArgs is one-on-one and not opened from chat creation.
     */
    data class ChatArgs(val id: Int, val comingFromChatCreation: Boolean = false, override var isOneOnOne: Boolean = true) :
        ConversationArgs(isOneOnOne) {
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Fields are written as id, comingFromChatCreation, then isOneOnOne, and
            // ChatArgsCreator reads them in the same order. For example, ChatArgs(7) writes 7, 0,
            // 1.
            out.writeInt(id)
            out.writeInt(if (comingFromChatCreation) 1 else 0)
            out.writeInt(if (isOneOnOne) 1 else 0)
        }

        override fun describeContents(): Int = 0

        class ChatArgsCreator : Parcelable.Creator<ChatArgs> {
            override fun createFromParcel(parcel: Parcel): ChatArgs {
                val id = parcel.readInt()
                val comingFromChatCreation = parcel.readInt() != 0
                // All three values are passed positionally, so both defaults are overridden. A
                // stored 0 restores isOneOnOne as false rather than the default true.
                val oneOnOne = parcel.readInt() != 0
                return ChatArgs(id, comingFromChatCreation, oneOnOne)
            }

            override fun newArray(size: Int): Array<ChatArgs?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ChatArgs> = ChatArgsCreator()
        }
    }


}
