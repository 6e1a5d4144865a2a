package conversations.menu

import com.telvero.android.domain.wallet.model.SubscriptionStatus

/**
 * Item uses its type's ordinal, which is never negative, so it can't clash with -1 or -2.
 * Reordering MenuItemType changes these codes.
 */
sealed class MainMenuState(val code: Int) {

    data class Item(
        val type: MenuItemType,
        val notificationCount: Int? = null
    ) : MainMenuState(type.ordinal)

    data class TelveroClub(
        val isAdult: Boolean,
        val isSoloAdult: Boolean,
        val subscriptionStatus: SubscriptionStatus
    ) : MainMenuState(-2)

    object Loading : MainMenuState(-1)
}
