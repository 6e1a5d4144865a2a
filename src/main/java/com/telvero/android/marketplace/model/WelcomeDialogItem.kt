/*
 * Carries three resource ids for a welcome dialog entry and makes them Parcelable by hand, writing
 * and reading the ints in one fixed order.
 */
package com.telvero.android.marketplace.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WelcomeDialogItem (val iconResId:Int, val titleResId:Int, val descriptionResId:Int) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(iconResId)
            out.writeInt(titleResId)
            out.writeInt(descriptionResId)
        }
        companion object CREATOR : Parcelable.Creator<WelcomeDialogItem> {
            /**
             * Reads back icon, title and description in the order writeToParcel wrote them;
             * reordering either side silently swaps the fields.
             */
            override fun createFromParcel(parcel: Parcel): WelcomeDialogItem {
                return WelcomeDialogItem(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<WelcomeDialogItem?> {
                return arrayOfNulls(size)
            }
        }
 }
