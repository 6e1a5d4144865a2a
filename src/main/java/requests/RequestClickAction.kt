package requests

import app.ui.StickerCategory

/**
 * What a tap on a kid's currency request asks for: dismiss it, or send the requested amount (and
 * the item it was asked for) to the kid.
 */
sealed class RequestClickAction {
    data class DismissRequestAction(val requestId: Int, val amount: Int) : RequestClickAction()

    data class TransferRequestAction(
        val requestId: Int,
        val amount: Int,
        val itemType: StickerCategory?
    ) : RequestClickAction()
}
