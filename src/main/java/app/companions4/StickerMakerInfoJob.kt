package app.companions4

import app.content.model.ContentItem
import app.content.model.toContentItems
import app.stickers2.PackType
import app.stickers2.packTypeKey
import com.telvero.android.domain.Resource

suspend fun stickerMakerInfoJob(viewModel: CompanionViewModel)
{
    // Only a Success result opens the sticker maker. Any other result does nothing.
    when (val items = viewModel.conversationRepository.getGameInfo())
    {
        is Resource.Success ->
        {
            val contentItems = items.value.toContentItems()

            val activityItems = contentItems.filterIsInstance(ContentItem.ActivityItem::class.java)

            // If no activity item is the custom stickers pack, the event carries a null game store.
            val gameStore = activityItems.firstOrNull { it.id == packTypeKey(PackType.CustomStickers) }

            viewModel.sideEffects.value = CompanionEvent.OpenStickerMaker(gameStore)
        }
        else -> {}
    }
}
