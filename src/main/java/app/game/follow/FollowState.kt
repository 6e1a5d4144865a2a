/*
 * Models the outcomes a follow flow can report as one closed set: singleton objects mark stages
 * with no payload, while data classes carry the pricing command, child flags, item request,
 * fetched companion or error, so a when over FollowState can be exhaustive.
 */
package app.game.follow

import app.marketplace.item.Command
import app.ui.model.ErrorMessage
import com.telvero.android.domain.common.model.ItemRequest
import com.telvero.android.domain.pathstore.model.PathStoreCompanion

sealed class FollowState {
    object Start : FollowState()
    object Idle : FollowState()
    object Done : FollowState()
    object Empty : FollowState()

    data class Added(
        val purchasedItemPricingType: Command
    ) : FollowState()

    data class NotEnoughFundsError(
        val isKid: Boolean
    ) : FollowState()

    data class FollowRequested(
        val data: ItemRequest?,
        val names: List<String>
    ) : FollowState()

    /**
     * The item request is nullable here and in FollowRequested, while OnTimeout always holds one.
     */
    data class FollowRequestTime(
        val data: ItemRequest?,
        val canKidFollowPath: Boolean
    ) : FollowState()

    data class ForChild(
        val canFollowPath: Boolean
    ) : FollowState()

    data class Fetched(
        val data: PathStoreCompanion
    ) : FollowState()

    data class Error(val errorMessage: ErrorMessage) : FollowState()
    data class OnTimeout(val itemRequest: ItemRequest) : FollowState()
}
