/*
 * One-off events for the companion screen: show the sticker confirmation popup, open the sticker
 * maker with an optional activity item, or dismiss.
 */
package app.companions4

import app.content.model.ContentItem
import com.telvero.android.conversations.billing.stickers.StickerConfirmationArgs

sealed class CompanionEvent {
    data class ShowStickerPopup(val args: StickerConfirmationArgs) : CompanionEvent()
    data class OpenStickerMaker(val args: ContentItem.ActivityItem?) : CompanionEvent()
    object Dismissed : CompanionEvent()
}
