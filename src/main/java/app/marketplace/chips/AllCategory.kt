/*
 * Chip category shown with the globe icon, the all-category title and purple.
 */
package app.marketplace.chips

import com.telvero.android.R

class AllCategory : ChipCategory() {
    override val iconResId: Int = R.drawable.ic_globe
    override val titleResId: Int = R.string.text_all_category
    override val colorResId: Int = R.color.purple
}
