/*
 * Starts the custom-stickers screen by fetching game info and selecting the activity item whose id
 * matches the custom-stickers pack key, then loads the sticker list.
 */
package stickers

import app.content.model.ContentItem
import app.content.model.toContentItems
import app.stickers2.PackType
import app.stickers2.packTypeKey
import com.telvero.android.domain.Resource

suspend fun CustomStickersViewModel.startCustomStickers() {
    val resource = fetchCustomStickersUseCase.getGameInfo()
    if (resource is Resource.Success) {
        selectedSticker.value = resource.data.toContentItems()
            .filterIsInstance<ContentItem.ActivityItem>()
            .firstOrNull { it.id == packTypeKey(PackType.CustomStickers) }
    }
    // Runs whether or not the fetch succeeded; on failure selectedSticker keeps its previous
    // value.
    loadCustomStickers()
}
