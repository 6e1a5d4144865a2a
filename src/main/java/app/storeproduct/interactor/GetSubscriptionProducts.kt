package app.storeproduct.interactor

import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.Account
import com.telvero.android.domain.wallet.model.SubscriptionPlan
import app.ui.helpers.SubscriptionProductItem
import app.purchase.PurchaseFlow
import app.wallet.PlanRepositoryHolder
import app.settings.SettingsStore
import domain.auth.interactor.GetCurrentAccountInteractor

class GetSubscriptionProducts(
    private val repository: PurchaseFlow,
    val planRepository: PlanRepositoryHolder,
    private val accountProvider: GetCurrentAccountInteractor,
    private val remoteConfig: SettingsStore,
) {
    /**
     * Interactor that orchestrates the mapping of the IAP products and backend products
     * to a flat list of purchasable subscription plans. The interactor combines these data sources:
     *
     * 1. [SubscriptionPlan] - This is *our* backend data, containing IDs, sku's and tier info, duration, etc
     * 2. [StoreProduct] - This is *IAP store* product data, containing currency and price
     * information.
     *
     * Both are mapped to a more generic [SubscriptionProductItem] for the UI to display.
     *
     * @param items A list of [SubscriptionPlan]s to map.
     * @return A [Resource] of a list of [SubscriptionProductItem]s that can be presented to a user.
     */
    suspend fun mapToSubscriptionProductItem(
        items: List<com.telvero.android.domain.wallet.model.SubscriptionPlan>,
    ): Resource<List<SubscriptionProductItem>> {
        // 1. Get current user/account for promo eligibility
        val currentAccount =
            accountProvider
                .getCurrentAccount(false)
                .let { account ->
                    account as? Resource.Success<Account>
                }?.value

        // 2. Check if early user promotional offering is available (only for eligible accounts)
        val promotionalOfferingIdentifier =
            if (currentAccount?.isEarlyUser == true) {
                // Only early-user accounts read the promotional offering identifier. A failed
                // account lookup gives a null account, so it is treated as not eligible.
                remoteConfig.readString("earlyUserPromotionalOfferingIdentifier")
            } else {
                // Non-eligible accounts pass null to fetchAccessToken instead of an identifier.
                null
            }

        // 3. Fetch store products (apply promotional offering if applicable)
        return repository.fetchAccessToken(promotionalOfferingIdentifier).map { nativeStoreProducts ->
            // Pair backend plans with store products by SKU
            val mappedSubscriptionPlans = items.associateBy { it.sku }
            // Store products with no matching backend plan are dropped, and the result keeps store
            // order. If backend SKUs repeat, associateBy keeps the last plan.
            nativeStoreProducts.mapNotNull { product ->
                val subscriptionPlan = mappedSubscriptionPlans[product.sku]

                // The raw priceAmountMicros is kept alongside the formatted price. The duration
                // string is parsed through SubscriptionDuration.fromString.
                subscriptionPlan?.let { plan ->
                    SubscriptionProductItem(
                        id = plan.id,
                        sku = product.sku,
                        description = plan.description,
                        subscriptionTier = plan.subscriptionTier,
                        duration =
                            com.telvero.android.domain.wallet.model.SubscriptionDuration
                                .fromString(plan.duration),
                        price = product.price,
                        priceAmountMicros = product.priceAmountMicros,
                    )
                }
            }
        }
    }
}
