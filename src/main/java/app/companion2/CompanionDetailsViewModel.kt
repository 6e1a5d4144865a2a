/*
 * Holds the companion details screen's state and runs its actions (follow, purchase, loading,
 * request checks and analytics) as coroutines in viewModelScope. Outcomes go out through LiveData:
 * state carries FollowState values, and walletBalance carries the latest successful payment
 * profile. Several actions hand this view model to helper classes such as UnfollowCompanionJob,
 * CompanionStartLoader and SendPathDetailsAnalytics, which read its public repositories and write
 * its LiveData. companionArgs and kidAccount are set from outside and are read only when a follow
 * succeeds, so setting them first changes the chosen command and whether follow analytics runs.
 */
package app.companion2

import app.helpers.AppHelpers
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.PathFollowContinuation
import app.analytics2.AnalyticsValue
import app.companion.PathStoreInteractors
import app.companions3.CompanionsDependencies
import app.game.follow.FollowState
import app.marketplace.MarketplaceInteractors
import app.marketplace.ShowKcLearnMoreButton
import app.marketplace.ShowWalletButton
import app.marketplace.item.Command
import app.ui.SingleLiveEvent
import app.ui.StickerCategory
import app.util2.AppUtils
import app.videocall2.DispatcherHolder
import app.wallet.ItemRequestInteractor
import app.wallet.PaymentProfileSource
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.wallet.model.PaymentProfile
import com.telvero.android.marketplace.model.MarketplaceArgs
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class CompanionDetailsViewModel(
    val repositories: PathStoreInteractors,
    val companionRepository: CompanionsDependencies,
    val walletRepository: MarketplaceInteractors,
    val balanceFlowSource: PaymentProfileSource,
    val ioDispatcher: DispatcherHolder,
    val timestampRepository: ShowWalletButton,
    val kidRepository: ShowKcLearnMoreButton,
    val currencyRepository: ItemRequestInteractor,
) : ViewModel() {

    /**
     * Written by followCompanion and by the helper classes that receive this view model, such as
     * ItemRequestStateUpdater and KidRequestTimestampCheck.
     */
    val state = SingleLiveEvent<FollowState>()
    val walletBalance = MutableLiveData<LoadableState<PaymentProfile>>()
    val followed = MutableLiveData<Boolean>()
    val requestPending = MutableLiveData<Boolean>()

    /**
     * When null, purchasedCommand receives null for both pricing and final price.
     */
    var companionArgs: MarketplaceArgs.MarketplaceCompanionArgs? = null
    /**
     * When null, the follow-continuation analytics step in followCompanion is skipped.
     */
    var kidAccount: AnalyticsValue? = null
    var tokenType: AuthToken.Type? = null

    init {
        // Reload the wallet balance on every refresh event
        viewModelScope.launch {
            // Each refresh event starts a new collection of the payment profile flow.
            balanceFlowSource.refreshEvents().observe(this) { _ ->
                viewModelScope.launch {
                    balanceFlowSource.paymentProfile().flowOn(ioDispatcher.defaultDispatcher).collect {
                        // Only Success resources update walletBalance, so a failed load keeps the
                        // last shown balance.
                        if (it is Resource.Success) walletBalance.value = LoadableState.Success(it.value)
                    }
                }
            }
        }
    }

    /**
     * Clears the companion's cached unread-publication entry, then follows the companion. For
     * example, a success with isFree true yields Command.Play, logs the price label "free" and
     * posts FollowState.Added(Command.Play), while any non-Success resource posts an Error with
     * the message from AppUtils.
     */
    fun followCompanion(companionId: String, companionName: String, isFree: Boolean) = viewModelScope.launch {
        val preferences = repositories.deleteUserContext

        val id = "last-unread-publication_$companionId"
        // The empty collect() runs the delete flow to completion, so the follow request starts
        // only after the entry is gone.
        preferences.messagingService.deleteMessage(id).flowOn(ioDispatcher.ioDispatcher).collect()

        repositories.followCompanion(companionId).flowOn(ioDispatcher.defaultDispatcher).collect { resource ->
            when (resource) {
                is Resource.Success -> {
                    // Paid companions get their command from purchasedCommand, using the pricing
                    // and final price in companionArgs.
                    val command: Command = if (isFree) Command.Play
                    else AppHelpers.purchasedCommand(companionArgs?.pricing, companionArgs?.finalPrice, null)
                    kidAccount?.let { kidAnalytics ->
                        PathFollowContinuation(
                            kidAnalytics, companionName, command.priceLabel(), repositories.pathStoreAnalytics
                        ).invoke(viewModelScope)
                    }
                    state.value = FollowState.Added(command)
                }
                else -> { state.value = FollowState.Error(AppUtils.getErrorMessage(resource)) }
            }
        }
    }

    /**
     * Maps a command to the price label sent with follow analytics: Play and Pause give "free",
     * and Seek gives "paid".
     */
    internal fun Command.priceLabel(): String = when (this) {
        is Command.Play, Command.Pause -> "free"
        is Command.Seek -> "paid"
    }

    /**
     * Despite its name, this method only runs UnfollowCompanionJob in viewModelScope.
     */
    fun checkRequestTimestamps(companionId: String, companionName: String) {
        viewModelScope.launch {
          UnfollowCompanionJob(this@CompanionDetailsViewModel, companionId, companionName).run()
        }
    }

    fun startLoader(pathId: String, refresh: Boolean) = viewModelScope.launch {
        CompanionStartLoader(this@CompanionDetailsViewModel, pathId, refresh).start()
    }

    fun startPurchase(companionId: String) = viewModelScope.launch {
        purchaseCompanionCoroutine(this@CompanionDetailsViewModel, companionId)
    }

    fun logFreeItem(itemName: String, isKcItem: Boolean) = viewModelScope.launch {
        walletRepository.analyticsInteractor.logMarketplaceGetFreeItem(itemName, StickerCategory.COMPANION, isKcItem)
    }

    fun sendCompanionDetailAnalytics(pathId: String) = viewModelScope.launch {
        SendPathDetailsAnalytics(this@CompanionDetailsViewModel, pathId).send()
    }

    /**
     * Logs the success-screen view open first, then the companion store view open.
     */
    fun logMarketplaceStoreOpenClickEvent() = viewModelScope.launch {
        walletRepository.analyticsInteractor.logMarketplaceViewOpen("success screen")
        walletRepository.analyticsInteractor.logMarketplaceStoreViewOpen(storeView = StickerCategory.COMPANION)
    }

    fun logPathStoreScreenAnalytics(screenName: String) = viewModelScope.launch {
        repositories.pathStoreAnalytics.logPathStoreScreenAnalytics(screenName)
    }
}
