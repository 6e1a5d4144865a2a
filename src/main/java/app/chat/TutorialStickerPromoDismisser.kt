/*
 * When invoked, marks the sticker promo as seen through the promo view model.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment

class TutorialStickerPromoDismisser(
    private val fragment: ChatFragment
) : () -> Unit {
    override fun invoke() {
        fragment.getPromoViewModel().launchSetStickerPromoSeen()
    }
}
