package stickers

import app.content.model.ContentItem
import app.content.model.ContentItemParser
import app.stickers2.packTypeKey
import com.telvero.android.domain.Resource

suspend fun CustomStickersViewModel.startCustomStickers() {
    val resource = fetchCustomStickersUseCase.getGameInfo()
    if (resource is Resource.Success) {
        selectedSticker.k(ContentItemParser.parse(resource.data)
            .filterIsInstance<ContentItem.ActivityItem>()
            .firstOrNull { it.packType == packTypeKey(4) })
    }
    // Runs even when fetching the game info fails, so custom stickers still load; selectedSticker
    // is then left unchanged.
    loadCustomStickers()
}
