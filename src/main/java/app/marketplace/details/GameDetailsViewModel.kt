/*
 * View model for a game's detail screen in the marketplace: it loads the wallet balance and two
 * display flags, buys the game, checks a pending item request and logs analytics. gameArgs must be
 * set from outside before purchase, and start() must run first for authType to be known, since
 * requestCurrency and the not-enough-funds branch both read it. Balance updates come both from
 * start() and from every refresh event observed in init, and all of them land in walletBalance.
 */
package app.marketplace.details

import app.helpers.AppHelpers
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.itemrequest.ItemRequestValidator
import app.marketplace.MarketplaceInteractors
import app.marketplace.ShowKcLearnMoreButton
import app.marketplace.ShowWalletButton
import app.marketplace.toResource
import app.marketplace.item.Command
import app.marketplace.state.MarketplaceEvent
import app.ui.SingleLiveEvent
import app.ui.StickerCategory
import app.util2.AppUtils
import app.videocall2.DispatcherHolder
import app.wallet.ItemRequestInteractor
import app.wallet.PaymentProfileSource
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.marketplace.model.ItemToPurchase
import com.telvero.android.domain.wallet.model.PaymentProfile
import com.telvero.android.marketplace.model.MarketplaceArgs
import domain.auth.interactor.GetAuthTokenInteractor
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class GameDetailsViewModel(
    private val gameServices: MarketplaceInteractors,
    private val purchaseEvents: PaymentProfileSource,
    private val dispatchers: DispatcherHolder,
    private val walletBalanceSource: ShowWalletButton,
    private val currencyStateSource: ShowKcLearnMoreButton,
    private val itemRepository: ItemRequestInteractor,
    private val authTokenProvider: GetAuthTokenInteractor
) : ViewModel() {

    /**
     * The caller sets this; while it is null, purchase returns without doing anything.
     */
    var gameArgs: MarketplaceArgs.MarketplaceGameArgs? = null
    /**
     * Stays null until start() reads the token, so before then every CHILD check is false and the
     * user is treated as a grown-up.
     */
    private var authType: AuthToken.Type? = null

    /**
     * Delivers one-shot screen events, written by both the request check and the purchase flow.
     */
    val viewState = SingleLiveEvent<MarketplaceEvent>()
    val walletBalance = MutableLiveData<LoadableState<PaymentProfile>>()
    val requestCurrencyFlag = MutableLiveData<Boolean>()
    val ready = MutableLiveData<Boolean>()

    init {
        viewModelScope.launch {
            purchaseEvents
                .refreshEvents()
                .observe(this) {
                    // Each refresh event starts a new balance collection in its own coroutine, so
                    // a long-running flow does not hold up the observer.
                    viewModelScope.launch {
                        getCurrentWalletBalance()
                    }
                }
        }
    }

    fun start() {
        viewModelScope.launch {
            authType = authTokenProvider.getToken()?.type
            // A nested launch, so the two flags below are posted without waiting for the balance
            // flow to finish.
            viewModelScope.launch {
                getCurrentWalletBalance()
            }
            requestCurrencyFlag.postValue(walletBalanceSource())
            ready.postValue(currencyStateSource())
        }
    }

    /**
     * flowOn moves only the upstream work, so collect runs in viewModelScope on the main thread,
     * where setting value directly is allowed.
     */
    private suspend fun getCurrentWalletBalance() {
        purchaseEvents
            .paymentProfile()
            .flowOn(dispatchers.defaultDispatcher)
            .collect { resource ->
                if (resource is Resource.Success) {
                    // Only Success emissions are written; loading or failed emissions leave the
                    // last shown balance in place.
                    walletBalance.value = LoadableState.Success(resource.value)
                }
            }
    }

    /**
     * Opens the wallet from the balance: a kid's wallet home, or buying coins for a grown-up.
     */
    fun requestCurrency(fragment: Fragment) {
        AppHelpers.openWallet(fragment, authType == AuthToken.Type.CHILD)
    }

    /**
     * Every emission of the request flow replaces viewState, so a flow that emits several times
     * produces several events.
     */
    fun checkForRequestCurrencyTimeout(itemId: String) {
        viewModelScope.launch {
            itemRepository.fetchItemRequest(itemId, StickerCategory.GAME)
                .flowOn(dispatchers.defaultDispatcher)
                .collect { itemRequest ->
                    viewState.value = when (itemRequest) {
                        is Resource.Success -> {
                            // A request that is present and not expired gives OnTimeout; a null
                            // request gives Dismissed, and so does an expired one.
                            when (itemRequest.value != null && !ItemRequestValidator.isExpired(itemRequest.value!!)) {
                                true -> MarketplaceEvent.OnTimeout(itemRequest.value!!)
                                else -> MarketplaceEvent.Dismissed
                            }
                        }
                        else -> MarketplaceEvent.Error(AppUtils.getErrorMessage(itemRequest))
                    }
                }
        }
    }

    /**
     * The hasTimedOut flag is passed as isKcItem: Command.Pause passes true and Command.Play
     * passes false.
     */
    private suspend fun logGetFreeItemAnalytics(itemName: String, hasTimedOut: Boolean) {
        gameServices.analyticsInteractor.logMarketplaceGetFreeItem(
            itemName = itemName,
            itemType = StickerCategory.GAME,
            isKcItem = hasTimedOut
        )
    }

    private suspend fun logItemPurchasedAnalytics(itemName: String) {
        gameServices.analyticsInteractor.logMarketplaceItemPurchased(
            itemName = itemName,
            itemType = StickerCategory.GAME,
        )
    }

    fun logMarketplaceStoreOpenClickEvent() {
        viewModelScope.launch {
            gameServices.analyticsInteractor.logMarketplaceViewOpen("success screen")
            gameServices.analyticsInteractor.logMarketplaceStoreViewOpen(storeView = StickerCategory.GAME)
        }
    }

    fun purchase() {
        viewModelScope.launch {
            // This local copy shadows the property, so the rest of the purchase keeps using these
            // args even if the property is changed.
            val gameArgs = gameArgs ?: return@launch
            gameServices.purchaseMarketplaceItem.marketplaceRepository.purchaseItem(
                ItemToPurchase(
                    id = gameArgs.id,
                    type = StickerCategory.GAME.name
                        .lowercase()
                ),
            ).toResource { it }.flowOn(dispatchers.defaultDispatcher).collect { response ->
                if (response is Resource.Success) {
                    // reset is called only after a successful purchase, never on the error path.
                    purchaseEvents.reset()
                    // The command is chosen from the game's pricing, its final price and the
                    // balance returned by the purchase.
                    val command = AppHelpers.purchasedCommand(
                        gameArgs.pricing, gameArgs.finalPrice,
                        response.value.balance,
                    )
                    // Each analytics call runs in its own coroutine, so the Added event below is
                    // posted without waiting for logging.
                    when (command) {
                        is Command.Play -> viewModelScope.launch {
                            logGetFreeItemAnalytics(gameArgs.name, false)
                        }

                        is Command.Pause -> viewModelScope.launch {
                            logGetFreeItemAnalytics(gameArgs.name, true)
                        }

                        is Command.Seek -> viewModelScope.launch {
                            logItemPurchasedAnalytics(gameArgs.name)
                        }
                    }
                    viewState.value = MarketplaceEvent.Added(command)
                } else {
                    // Only an ApiError with the insufficient-coin code becomes
                    // NotEnoughFundsError; every other failure, including a non-API error, becomes
                    // a generic Error with its message.
                    viewState.value =
                        when ((response as? Resource.ApiError)?.errorCode) {
                            "errInsufficientCoinInUserWallet" -> {
                                MarketplaceEvent.NotEnoughFundsError(
                                    isKid = authType == AuthToken.Type.CHILD
                                )
                            }

                            else -> {
                                MarketplaceEvent.Error(
                                    errorMessage = AppUtils.getErrorMessage(response)
                                )
                            }
                        }
                }
            }
        }
    }
}
