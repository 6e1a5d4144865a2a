package subscription

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.SubscriptionAnalyticsScope
import analytics2.MarketplaceAnalyticsInteractor
import analytics2.subscriptionPurchaseSuccessSuspend
import app.storeproduct.interactor.GetSubscriptionProducts
import app.storeproduct.interactor.SubscribeToSubscriptionPlan
import app.storeproduct.interactor.SubscriptionProductsFlow
import app.util2.AppUtils
import app.videocall2.DispatcherHolder
import app.wallet.PaymentProfileSource
import app.wallet.PlanRepositoryHolder
import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.SubscriptionDuration
import com.telvero.android.wallet.subscription.Service
import domain.auth.interactor.GetCurrentAccountInteractor
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wallet.subscription.avatars.GetSubscriptionHouseholdAvatars

/**
 * Club subscription screen: a kid sees the perks and the household; a grown-up also gets the
 * monthly and yearly plans with their store prices and can buy one, verified by the backend.
 */
class SubscriptionViewModel internal constructor(
    val getCurrentAccountInteractor: GetCurrentAccountInteractor,
    val householdAvatarsUseCase: GetSubscriptionHouseholdAvatars,
    val itemRequestSource: DispatcherHolder,
    val settingsHolder: ValueHolder,
    val analytics: MarketplaceAnalyticsInteractor,
    private val planRepository: PlanRepositoryHolder,
    private val subscriptionProducts: GetSubscriptionProducts,
    private val subscribeToPlan: SubscribeToSubscriptionPlan,
    private val paymentProfileSource: PaymentProfileSource,
    private val subscriptionAnalytics: SubscriptionAnalyticsScope,
) : ViewModel() {

    val state = MutableLiveData<SubscriptionState>()

    /** Store sku of the monthly plan, once the plans are loaded. */
    var monthlySku: String? = null

    /** Store sku of the yearly plan, once the plans are loaded. */
    var yearlySku: String? = null

    fun startSubscription() {
        viewModelScope.launch { StartCoroutine(this@SubscriptionViewModel).start() }
    }

    /**
     * Loads the plans with their store products and the household avatars, then shows both.
     */
    suspend fun setupForAdult() {
        val plans = SubscriptionProductsFlow(planRepository.repository.fetchBalance(), subscriptionProducts)
        plans.combine(householdAvatarsUseCase(), CombineSubscriptionsFunction(this))
            .onStart(EmitLoadingState(this))
            .flowOn(itemRequestSource.ioDispatcher)
            .collect(StateCollector(this))
    }

    /**
     * Buys the plan of [service] in the store from [activity]; a plan that is not loaded does
     * nothing. Success is logged with the plan's duration, shows the confirmation and refreshes the
     * wallet.
     */
    fun subscribe(activity: Activity, service: Service) {
        val sku = when (service) {
            Service.PAYMENT_METHOD_1MONTH -> monthlySku
            Service.PAYMENT_METHOD_1YEAR -> yearlySku
        } ?: return
        viewModelScope.launch {
            state.value = SubscriptionState.Loading
            // Off the main thread, as the coin packs' purchase runs: the verification's request reads
            // the sign-in token from Room, which refuses the main thread.
            val result = withContext(itemRequestSource.defaultDispatcher) { subscribeToPlan(activity, sku) }
            state.value = if (result is Resource.Success) {
                paymentProfileSource.reset()
                subscriptionAnalytics.subscriptionPurchaseSuccessSuspend(
                    if (service == Service.PAYMENT_METHOD_1YEAR) SubscriptionDuration.YEAR else SubscriptionDuration.MONTH
                )
                SubscriptionState.Idle
            } else {
                SubscriptionState.Error(AppUtils.getErrorMessage(result))
            }
        }
    }
}
