/*
 * Carries the settings for launching a game in a conversation, such as content URL, attempt limit,
 * orientation and session details, through a Parcel. writeToParcel writes ten values in a fixed
 * order, and the private constructor used by CREATOR reads them back positionally. Only gameId,
 * contentUrl and analyticsId must be non-null when read.
 */
package com.telvero.android.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GameArgs(
    val gameId: String,
    val conversationId: Int,
    val contentUrl: String,
    val maxAttempts: Int,
    val analyticsId: String,
    val orientation: String? = null,
    val gameSessionId: Int = 0,
    val challengerName: String? = null,
    val isStartedByCurrentUser: Boolean = true,
    val isGroupGame: Boolean = false) : Parcelable {

    companion object CREATOR : Parcelable.Creator<GameArgs> {
        override fun createFromParcel(parcel: Parcel): GameArgs {
            return GameArgs(parcel)
        }

        override fun newArray(size: Int): Array<GameArgs?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The arguments are positional, so this read sequence has to line up one-for-one with
     * writeToParcel. The !! reads throw if a null string was stored.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeString(gameId)
        out.writeInt(conversationId)
        out.writeString(contentUrl)
        out.writeInt(maxAttempts)
        out.writeString(analyticsId)
        out.writeString(orientation)
        out.writeInt(gameSessionId)
        out.writeString(challengerName)
        // Booleans are stored as 1 or 0. For example, isStartedByCurrentUser = false writes 0, and
        // the constructor reads 0 != 0 as false.
        out.writeInt(if (isStartedByCurrentUser) 1 else 0)
        out.writeInt(if (isGroupGame) 1 else 0)
    }
}
