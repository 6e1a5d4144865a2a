/*
 * Chip category shown with the wallpaper icon, the wallpaper title and green.
 */
package app.marketplace.chips

import com.telvero.android.R

class WallpaperCategory : ChipCategory() {
    override val iconResId: Int = R.drawable.ic_category_wallpaper
    override val titleResId: Int = R.string.text_wallpaper_category
    override val colorResId: Int = R.color.green
}
