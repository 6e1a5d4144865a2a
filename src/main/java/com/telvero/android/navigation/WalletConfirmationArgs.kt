/*
 * Configures a confirmation screen with up to two buttons, passed as a Parcelable. Each button has
 * a visibility flag, an optional label and an optional PlaybackMode action. Both buttons use the
 * same sequence of a flag int, a string and a parcelable. createFromParcel must mirror the order
 * used by writeToParcel.
 */
package com.telvero.android.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import navargs.PlaybackMode

@Keep
public data class WalletConfirmationArgs(
  public val showPrimaryButton: Boolean,
  public val primaryButtonText: String? = null,
  public val onPrimaryButtonClick: PlaybackMode? = null,
  public val showSecondaryButton: Boolean,
  public val secondaryButtonText: String? = null,
  public val onSecondaryButtonClick: PlaybackMode? = null,
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(if(showPrimaryButton) 1 else 0)
    out.writeString(primaryButtonText)
    // writeParcelable accepts null and records a marker that readParcelable turns back into null,
    // so no separate presence int is written here.
    out.writeParcelable(onPrimaryButtonClick, flags)
    out.writeInt(if(showSecondaryButton) 1 else 0)
    out.writeString(secondaryButtonText)
    out.writeParcelable(onSecondaryButtonClick, flags)
  }

  internal class WalletConfirmationArgsParcelCreator : Parcelable.Creator<WalletConfirmationArgs> {
    public override fun createFromParcel(parcel: Parcel): WalletConfirmationArgs = WalletConfirmationArgs(
        showPrimaryButton = parcel.readInt() != 0,
        primaryButtonText = parcel.readString(),
        onPrimaryButtonClick = parcel.readParcelable<PlaybackMode>(WalletConfirmationArgs::class.java.classLoader),
        showSecondaryButton = parcel.readInt() != 0,
        secondaryButtonText = parcel.readString(),
        onSecondaryButtonClick = parcel.readParcelable<PlaybackMode>(WalletConfirmationArgs::class.java.classLoader)
    )

    public override fun newArray(size: Int): Array<WalletConfirmationArgs?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<WalletConfirmationArgs> = WalletConfirmationArgsParcelCreator()
  }
}
