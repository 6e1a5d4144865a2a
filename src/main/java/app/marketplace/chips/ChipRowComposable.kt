/*
 * Restart lambda for ChipRow that holds ChipRow's arguments so the call can be repeated with a new
 * composer.
 */
package app.marketplace.chips

import f1.j_2
import ui.ChipRow

// restart lambda that re-invokes ChipRow when its scope recomposes
class ChipRowComposable(
    val selectedIndex: Int,
    val changedFlags: Int,
    val defaultFlags: Int,
    val modifier: q1.f_2,
    val categories: List<ChipCategory>,
    val onCategoryClick: (Int) -> Unit
) : Function2<j_2, Int, Unit> {

    override fun invoke(p1: j_2, p2: Int) {
        // Sets the lowest bit of changedFlags; the Int argument p2 is ignored.
        ChipRow(
            selectedIndex, changedFlags or 1, defaultFlags, p1,
            modifier, categories, onCategoryClick
        )
    }
}
