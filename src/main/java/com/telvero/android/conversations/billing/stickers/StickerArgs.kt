/*
 * Parcelable navigation argument that carries a sticker pack and a purchase-request flag, which
 * defaults to false.
 */
package com.telvero.android.conversations.billing.stickers

import android.os.Parcelable
import androidx.annotation.Keep
import app.client.core.features.stickers.browser.StickerModel
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class StickerArgs (
    val stickerPack: StickerModel.Pack,
    val isRequestPurchase: Boolean = false
) : Parcelable
