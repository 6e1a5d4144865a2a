/*
 * A sticker record whose optional drawableId must be an Android drawable resource and is null by
 * default.
 */
package com.telvero.android.domain.stickers.model

import androidx.annotation.DrawableRes

data class Sticker(
    val id: String,
    val url: String,
    val category: String,
    val active: Boolean,
    val type: String,
    val position: Int,
    val metadata: String,
    @DrawableRes val drawableId: Int? = null
)
