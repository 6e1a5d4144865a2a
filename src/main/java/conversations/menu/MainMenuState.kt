package conversations.menu

import com.telvero.android.domain.wallet.model.SubscriptionStatus

/**
 * Entry uses its type number, which is never negative, so it can't clash with -1 or -2.
 */
sealed class MainMenuState(val code: Int) {

    data class Entry(
        val type: Int,
        val notificationCount: Int? = null
    ) : MainMenuState(type)

    data class TelveroClub(
        val isAdult: Boolean,
        val isSoloAdult: Boolean,
        val subscriptionStatus: SubscriptionStatus
    ) : MainMenuState(-2)

    object Loading : MainMenuState(-1)
}
