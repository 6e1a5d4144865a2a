/*
 * Sealed base for chip categories: each subclass supplies annotated title string, icon drawable
 * and colour resource IDs.
 */
package app.marketplace.chips

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class ChipCategory {
    @get:StringRes
    abstract val titleResId: Int
    @get:DrawableRes
    abstract val iconResId: Int
    @get:ColorRes
    abstract val colorResId: Int
}
