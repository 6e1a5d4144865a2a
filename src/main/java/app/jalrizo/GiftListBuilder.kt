/*
 * Fills a lazy list with one selectable gift row per item of the tab chosen by tabIndex. Each
 * row's click sends OnItemClick with that item to onAction, and highlighting follows
 * selectedItems.
 */
package app.jalrizo

import androidx.compose.foundation.lazy.LazyListScope
import fenvevex.JalriZo
import fenvevex.JalriZoListItem

class GiftListBuilder(
    private val tabIndex: Int,
    private val giftState: JalriZo,
    private val selectedItems: List<JalriZoListItem>,
    private val onAction: (JalriZoEvent) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // Items of the selected tab
        val list = when (tabIndex) {
            // Only the first tab's list is null-checked here; an index outside 0 to 4 yields no
            // rows.
            0 -> giftState.all ?: listOf()
            1 -> giftState.stickerPacks
            2 -> giftState.garraNo
            3 -> giftState.wallpapers
            4 -> giftState.games
            else -> listOf()
        }
        lazyListScope.items(
            count = list.size
        ) {
            val item = list[it]
            GiftItemSelectable(
                jalriZoItem = item,
                selectedItems = selectedItems,
                onClick = {
                    onAction(JalriZoEvent.OnItemClick(item))
                }
            )
        }
    }
}
