/*
 * Passes a transfer request between screens as a Parcelable: two optional ids, an amount and an
 * optional StickerCategory. writeToParcel and createFromParcel must read and write the same fields
 * in the same order. Each nullable field is preceded by an int flag, 0 for null and 1 for present.
 */
package com.telvero.android.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.ui.StickerCategory

@Keep
public data class TransferCurrencyArgs(
  public val requestId: Int?,
  public val requesterId: Int?,
  public val amount: Int,
  public val itemType: StickerCategory?,
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(out: Parcel, flags: Int) {
    if(requestId == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(requestId)
    }

    if(requesterId == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(requesterId)
    }

    out.writeInt(amount)
    // The enum is written by name and rebuilt with valueOf, so a name with no matching constant
    // makes the reader throw.
    if(itemType == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeString(itemType.name)
    }

  }

  internal class TransferCurrencyArgsParcelCreator : Parcelable.Creator<TransferCurrencyArgs> {
    /**
     * Mirrors the writer: requestId 5 with requesterId null reads ints 1, 5, then 0, then amount.
     */
    public override fun createFromParcel(parcel: Parcel): TransferCurrencyArgs = TransferCurrencyArgs(
        requestId = if(parcel.readInt() != 0) parcel.readInt() else null,
        requesterId = if(parcel.readInt() != 0) parcel.readInt() else null,
        amount = parcel.readInt(),
        itemType = if(parcel.readInt() != 0) StickerCategory.valueOf(parcel.readString()!!) else null
    )

    public override fun newArray(size: Int): Array<TransferCurrencyArgs?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<TransferCurrencyArgs> = TransferCurrencyArgsParcelCreator()
  }
}
