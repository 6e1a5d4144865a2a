/*
 * Bundles a podcast's id, its companion's id and name, and optional display strings into a
 * Parcelable passed between screens; writeToParcel and createFromParcel must keep one fixed field
 * order.
 */
package com.telvero.android.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PodcastArgs(
    val podcastId: Int,
    val companionId: String,
    val companionName: String,
    val toolbarColor: String? = null,
    val toolbarTextColor: String? = null,
    val podcastUrl: String? = null,
    val description: String? = null,
    val episodeTitle: String? = null,
    val imageURL: String? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The field order here is the parcel format: the int first, then eight strings, matched
        // position by position in createFromParcel.
        parcel.writeInt(podcastId)
        parcel.writeString(companionId)
        parcel.writeString(companionName)
        parcel.writeString(toolbarColor)
        parcel.writeString(toolbarTextColor)
        parcel.writeString(podcastUrl)
        parcel.writeString(description)
        parcel.writeString(episodeTitle)
        parcel.writeString(imageURL)
    }

    companion object CREATOR : Parcelable.Creator<PodcastArgs> {
        override fun createFromParcel(parcel: Parcel): PodcastArgs {
            // The first two strings are asserted with !!, so a parcel holding null there throws,
            // while the last six stay nullable as written.
            return PodcastArgs(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PodcastArgs?> {
            return arrayOfNulls(size)
        }
    }
}
