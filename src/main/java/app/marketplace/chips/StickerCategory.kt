/*
 * Chip category shown with the sticker icon, the sticker title and pink.
 */
package app.marketplace.chips

import com.telvero.android.R

class StickerCategory : ChipCategory() {
    override val iconResId: Int = R.drawable.ic_category_sticker
    override val titleResId: Int = R.string.text_sticker_category
    override val colorResId: Int = R.color.pink
}
