/*
 * Registers the wallet and subscription screens' view models and their helper objects in one Koin
 * module. The view models are built either from prepared definition lambdas or from their
 * constructors. The helpers are registered as factories.
 */
package definitions

import app.di.definitions.SubscriptionStatusViewModelDef
import app.di.definitions.WalletViewModelDef
import app.di.definitions.TransferCurrencyViewModelDef
import app.di.definitions.SubscriptionViewModelDef
import app.di.definitions.SubscriptionStateDef
import app.di.definitions.ConfirmSubscriptionCancellationViewModelDef
import app.di.definitions.WelvoRixViewModelDef
import app.di.definitions.HouseholdDetailsViewModelDef
import app.di.definitions.RequestsPageFragmentViewModelDef
import app.di.definitions.ValueHolderDef
import app.di.definitions.ProfileViewModelDef
import app.di.definitions.PurchaseCurrencyViewModelDef
import app.di.definitions.RenveBexViewModelDef
import app.di.definitions.GetSubscriptionHouseholdAvatarsDef
import app.di.definitions.SubscriptionCancellationViewModelDef
import wallet.household.history.HistoryPageFragmentViewModel
import wallet.request.RequestCurrencyViewModel
import purchaseconfirmation.PurchaseConfirmationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Wallet and club subscription: the app/di/definitions view models (balances, transfers, coin
 * purchase, household details, requests, kid wallet, amount picker, subscription status and
 * cancellation) and their state holders.
 */
val definitionsModule: Module = module {
    // viewModel(definition = ...) hands Koin a ready-made (Scope, ParametersHolder) lambda. The
    // ViewModel it builds lives as long as the ViewModelStoreOwner that requested it.
    viewModel(definition = SubscriptionStatusViewModelDef)
    viewModel(definition = WalletViewModelDef)
    viewModel(definition = TransferCurrencyViewModelDef)
    viewModel(definition = SubscriptionViewModelDef)
    viewModel(definition = ConfirmSubscriptionCancellationViewModelDef)
    viewModel(definition = WelvoRixViewModelDef)
    viewModel(definition = HouseholdDetailsViewModelDef)
    viewModel(definition = RequestsPageFragmentViewModelDef)
    viewModel(definition = ProfileViewModelDef)
    viewModel(definition = PurchaseCurrencyViewModelDef)
    viewModel(definition = RenveBexViewModelDef)
    viewModel(definition = SubscriptionCancellationViewModelDef)
    // The household history page and the kid's currency request screen ask for these by class.
    viewModelOf(::HistoryPageFragmentViewModel)
    // viewModelOf builds the class through its constructor, resolving every parameter by type from
    // Koin. A new constructor parameter therefore needs a matching binding somewhere in the loaded
    // modules.
    viewModelOf(::RequestCurrencyViewModel)
    viewModelOf(::PurchaseConfirmationViewModel)
    // factory creates a new instance on each request, so two view models that inject the
    // subscription state or value holder each get their own copy. These objects do not share data
    // through Koin.
    factory(definition = SubscriptionStateDef)
    factory(definition = ValueHolderDef)
    factory(definition = GetSubscriptionHouseholdAvatarsDef)
}
