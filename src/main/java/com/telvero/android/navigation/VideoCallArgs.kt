/*
 * Carries the data for a video call screen as a Parcelable: three int ids, a ringtone Uri,
 * optional display strings, four flags and a call UUID. writeToParcel writes the fields in
 * declaration order, and createFromParcel reads them back in that exact order. Adding, removing or
 * reordering a field means changing both sides together, or every later field is read from the
 * wrong position. Booleans travel as ints, 1 for true and 0 for false.
 */
package com.telvero.android.navigation

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
public data class VideoCallArgs(
  public val userId: Int,
  public val conversationId: Int,
  public val messageId: Int,
  public val ringtoneUri: Uri,
  public val metadata: String? = null,
  public val avatarUrl: String? = null,
  public val firstName: String? = null,
  public val isBlip: Boolean = false,
  public val isIncoming: Boolean = false,
  public val isLocalCameraEnabled: Boolean = true,
  public val isLocalAudioEnabled: Boolean = true,
  public val callUUID: String = "",
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(userId)
    out.writeInt(conversationId)
    out.writeInt(messageId)
    // The Uri goes through writeParcelable so readParcelable can rebuild it with the given class
    // loader. The reader asserts the result is non-null to match the non-null property.
    out.writeParcelable(ringtoneUri, flags)
    out.writeString(metadata)
    out.writeString(avatarUrl)
    out.writeString(firstName)
    out.writeInt(if(isBlip) 1 else 0)
    out.writeInt(if(isIncoming) 1 else 0)
    out.writeInt(if(isLocalCameraEnabled) 1 else 0)
    out.writeInt(if(isLocalAudioEnabled) 1 else 0)
    // callUUID is non-null with an empty-string default, so a string is always written and the
    // reader's !! holds.
    out.writeString(callUUID)
  }

  internal class VideoCallArgsParcelCreator : Parcelable.Creator<VideoCallArgs> {
    public override fun createFromParcel(parcel: Parcel): VideoCallArgs = VideoCallArgs(
        userId = parcel.readInt(),
        conversationId = parcel.readInt(),
        messageId = parcel.readInt(),
        ringtoneUri = parcel.readParcelable<Uri>(VideoCallArgs::class.java.classLoader)!!,
        metadata = parcel.readString(),
        avatarUrl = parcel.readString(),
        firstName = parcel.readString(),
        isBlip = parcel.readInt() != 0,
        isIncoming = parcel.readInt() != 0,
        isLocalCameraEnabled = parcel.readInt() != 0,
        isLocalAudioEnabled = parcel.readInt() != 0,
        callUUID = parcel.readString()!!
    )

    public override fun newArray(size: Int): Array<VideoCallArgs?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<VideoCallArgs> = VideoCallArgsParcelCreator()
  }
}
