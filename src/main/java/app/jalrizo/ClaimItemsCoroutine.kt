/*
 * Sorts the selected items into id lists by category and adds their prices to claimCount. It then
 * sends the lists to the claim use case, which runs on the default dispatcher, and
 * ClaimItemsCollector receives each result.
 */
package app.jalrizo

import app.ui.StickerCategory
import kotlinx.coroutines.flow.flowOn
import fenvevex.ClaimedJalriZoItems

suspend fun JalriZoViewModel.claimItems() {
    val stickerIds = ArrayList<Int>()
    val wallpaperIds = ArrayList<String>()
    val faceFilterIds = ArrayList<String>()
    val gameIds = ArrayList<String>()

    state.value.selectedItems.forEach {
        when (it.type) {
            // Only sticker ids become Int, and toInt throws NumberFormatException if an id is not
            // numeric.
            StickerCategory.STICKER_PACK -> stickerIds.add(it.id.toInt())
            StickerCategory.WALLPAPER -> wallpaperIds.add(it.id)
            StickerCategory.FACE_FILTER -> faceFilterIds.add(it.id)
            StickerCategory.GAME -> gameIds.add(it.id)
            else -> {}
        }
        // This runs for every item, so items of an unmatched category add their price but no id.
        claimCount += it.price
    }

    claimItemsUseCase(ClaimedJalriZoItems(stickerIds, wallpaperIds,
        faceFilterIds, gameIds)).flowOn(dispatchers.defaultDispatcher)
        .collect(ClaimItemsCollector(this))
}
