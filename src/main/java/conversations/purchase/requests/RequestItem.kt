/*
 * Models the request list's rows as a sealed hierarchy, so the adapter's when over item classes
 * stays exhaustive.
 */
package conversations.purchase.requests

import com.telvero.android.domain.billing.model.RequestedStickerPack
import com.telvero.android.domain.file.model.FileModel
import com.telvero.android.domain.settings.model.RequestedCompanion

/**
 * Every subclass passes its id here, not a view type; the adapter derives view types from the
 * class.
 */
sealed class RequestItem(
    val viewType: Int
) {
    /**
     * approved and declined decide which buttons and status images the path row shows.
     */
    data class RequestPath(
        val requesterId: Int,
        val requestId: Int,
        val companion: RequestedCompanion,
        val approved: Boolean,
        val declined: Boolean,
        val requesterFirstName: String
    ) : RequestItem(requestId)

    data class Requester(
        val itemId: Int,
        val firstName: String,
        val lastName: String,
        val nickName: String?,
        val profilePicture: FileModel?,
        val type: RequesterType = RequesterType.FOLLOW_PATH
    ) : RequestItem(itemId)

    data class RequestPack(
        val requestId: Int,
        val stickerPack: RequestedStickerPack
    ) : RequestItem(requestId)
}

// Chooses which title is shown for a requester row.
enum class RequesterType {
    STICKER_PACK,
    FOLLOW_PATH
}
