package app.jalrizo

import kotlinx.coroutines.flow.flowOn
import fenvevex.ClaimedJalriZoItems

/**
 * Splits the selection into the four id lists the claim takes. Other types are skipped but still
 * count toward claimCount.
 */
suspend fun JalriZoViewModel.claimItems() {
    val stickerIds = ArrayList<Int>()
    val wallpaperIds = ArrayList<String>()
    val faceFilterIds = ArrayList<String>()
    val gameIds = ArrayList<String>()

    state.value.selectedItems.forEach {
        when (it.type) {
            // A non-numeric sticker id throws here, before any request is sent.
            ItemType.Stickers -> stickerIds.add(it.id.toInt())
            ItemType.Wallpaper -> wallpaperIds.add(it.id)
            ItemType.FaceFilter -> faceFilterIds.add(it.id)
            ItemType.Games -> gameIds.add(it.id)
            else -> {}
        }
        claimCount += it.price
    }

    // Only upstream work moves to the default dispatcher.
    claimItemsUseCase(ClaimedJalriZoItems(stickerIds, wallpaperIds,
        faceFilterIds, gameIds)).flowOn(dispatchers.defaultDispatcher)
        .collect(ClaimItemsCollector(this))
}
