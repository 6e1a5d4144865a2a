package app.companions4

import app.content.model.ContentItem
import app.content.model.toContentItems
import app.stickers2.packTypeKey
import com.telvero.android.domain.Resource

suspend fun stickerMakerInfoJob(viewModel: CompanionViewModel)
{
    // Only a Success result opens the sticker maker. Any other result does nothing.
    when (val items = viewModel.conversationRepository.getGameInfo())
    {
        is Resource.Success ->
        {
            val contentItems = toContentItems(items.value)

            val activityItems = contentItems.filterIsInstance(ContentItem.ActivityItem::class.java)

            // If no activity item has pack type 4, the event carries a null game store.
            val gameStore = activityItems.firstOrNull { it.packType == packTypeKey(4) }

            viewModel.sideEffects.k(CompanionEvent.OpenStickerMaker(gameStore))
        }
    }
}
