/*
 * Builds the main menu as a list of MainMenuState values, either the full adult list for a given
 * account or the reduced kid list. Both read only the first subscription-info emission on the IO
 * dispatcher and turn it into the closing TelveroClub item, which uses SubscriptionStatus.DEFAULT
 * when that emission is not Resource.Success. Only the full list waits for the pending request
 * count.
 */
package conversations.menu

import app.videocall2.DispatcherHolder
import app.wallet.SubscriptionInfoSource
import com.telvero.android.domain.Resource
import domain.auth.interactor.GetCurrentAccountInteractor
import com.telvero.android.domain.auth.repository.model.Account
import com.telvero.android.domain.wallet.model.SubscriptionStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class GetMainMenuItems(
    private val pendingRequestsCounter: PendingRequestsCounter,
    private val subscriptionRepository: SubscriptionInfoSource,
    val accountRepository: GetCurrentAccountInteractor,
    private val dispatchers: DispatcherHolder
) {
    /**
     * The pending count is awaited before the subscription is read, so the slower of the two
     * delays the whole list.
     */
    suspend fun buildMenuItems(account: Account): List<MainMenuState> {
        // The pending count is computed on the counter's IO dispatcher rather than the
        // caller's.
        val pending = withContext(pendingRequestsCounter.dispatchers.ioDispatcher) { pendingRequestsCounter(this) }
        // Because of first(), later subscription updates do not change a list already built.
        val subscription = subscriptionRepository.subscriptionInfo().flowOn(Dispatchers.IO).first()
        val telvero = if (subscription is Resource.Success) {
            MainMenuState.TelveroClub(
                isAdult = true,
                isSoloAdult = account.isSolo == true,
                subscriptionStatus = subscription.value.subscriptionStatus
            )
        } else {
            // On failure, solo status is dropped even for a solo account.
            MainMenuState.TelveroClub(
                isAdult = true,
                isSoloAdult = false,
                subscriptionStatus = SubscriptionStatus.DEFAULT
            )
        }
        // Only entry 1 carries a count; all other entries pass null.
        return listOf(
            MainMenuState.Loading,
            MainMenuState.Entry(1, pending),
            MainMenuState.Loading,
            MainMenuState.Entry(2, null),
            MainMenuState.Entry(3, null),
            MainMenuState.Entry(5, null),
            MainMenuState.Loading,
            MainMenuState.Entry(6, null),
            MainMenuState.Entry(7, null),
            MainMenuState.Entry(8, null),
            telvero,
        )
    }

    /**
     * Needs no account and skips the pending count, since no kid entry shows one.
     */
    suspend fun getKidMenuItems(): List<MainMenuState> {
        val subscription = subscriptionRepository.subscriptionInfo().flowOn(Dispatchers.IO).first()
        val telvero = if (subscription is Resource.Success) {
            MainMenuState.TelveroClub(
                isAdult = false,
                isSoloAdult = false,
                subscriptionStatus = subscription.value.subscriptionStatus
            )
        } else {
            MainMenuState.TelveroClub(
                isAdult = false,
                isSoloAdult = false,
                subscriptionStatus = SubscriptionStatus.DEFAULT
            )
        }
        return listOf(
            MainMenuState.Loading,
            MainMenuState.Entry(4, null),
            MainMenuState.Entry(6, null),
            MainMenuState.Entry(9, null),
            MainMenuState.Entry(10, null),
            telvero,
        )
    }
}
