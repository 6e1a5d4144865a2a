/*
 * Describes one chip with its icon, title and colour resources, selection state and ChipEvent
 * type; only isSelected is mutable, and the default colour falls back to gray_9c.
 */
package com.telvero.android.ui_components.chips

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import app.marketplace.chips.ChipEvent
import com.telvero.android.R

@Keep
data class ChipItem(
    @DrawableRes val iconResId: Int,
    @StringRes val titleResId: Int,
    @ColorRes val selectedChipColor: Int,
    @ColorRes val defaultChipColor: Int = R.color.gray_9c,
    var isSelected: Boolean,
    val type: ChipEvent
)
