/*
 * Chip category shown with the games icon, the game title and orange.
 */
package app.marketplace.chips

import com.telvero.android.R

class GamesCategory : ChipCategory() {
    override val iconResId: Int = R.drawable.ic_category_games
    override val titleResId: Int = R.string.text_game_category
    override val colorResId: Int = R.color.orange
}
