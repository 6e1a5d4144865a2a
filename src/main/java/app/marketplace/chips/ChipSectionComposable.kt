/*
 * Restart lambda for ChipSectionContent that keeps its arguments so it can be called again with a
 * fresh composer.
 */
package app.marketplace.chips

import f1.j_2
import ui.ChipSectionContent

// restart lambda that re-invokes ChipSectionContent when its scope recomposes
class ChipSectionComposable(
    val selectedIndex: Int,
    val changedFlags: Int,
    val defaultFlags: Int,
    val modifier: q1.f_2,
    val categories: List<ChipCategory>,
    val onCategoryClick: (Int) -> Unit
) : Function2<j_2, Int, Unit> {

    override fun invoke(p1: j_2, p2: Int) {
        // The lowest bit of changedFlags is set, and p2 is not read.
        ChipSectionContent(
            selectedIndex, changedFlags or 1, defaultFlags, p1,
            modifier, categories, onCategoryClick
        )
    }
}
