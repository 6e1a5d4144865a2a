package definitions

import app.di.definitions.BalanceViewModelDef
import app.di.definitions.CardsViewModelDef
import app.di.definitions.CheckoutViewModelDef
import app.di.definitions.ComposeViewModelDef
import app.di.definitions.DefaultFactoryDef
import app.di.definitions.HistoryViewModelDef
import app.di.definitions.LimitsViewModelDef
import app.di.definitions.NotificationsViewModelDef
import app.di.definitions.OffersViewModelDef
import app.di.definitions.PlanFactoryDef
import app.di.definitions.ProfileViewModelDef
import app.di.definitions.ReceiptViewModelDef
import app.di.definitions.RenveBexViewModelDef
import app.di.definitions.SettingsFactoryDef
import app.di.definitions.TransferViewModelDef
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
    viewModel(definition = BalanceViewModelDef)
    viewModel(definition = CardsViewModelDef)
    viewModel(definition = CheckoutViewModelDef)
    viewModel(definition = ComposeViewModelDef)
    viewModel(definition = HistoryViewModelDef)
    viewModel(definition = LimitsViewModelDef)
    viewModel(definition = NotificationsViewModelDef)
    viewModel(definition = OffersViewModelDef)
    viewModel(definition = ProfileViewModelDef)
    viewModel(definition = ReceiptViewModelDef)
    viewModel(definition = RenveBexViewModelDef)
    viewModel(definition = TransferViewModelDef)
    // The household history page and the kid's currency request screen ask for these by class.
    viewModelOf(::HistoryPageFragmentViewModel)
    viewModelOf(::RequestCurrencyViewModel)
    viewModelOf(::PurchaseConfirmationViewModel)
    factory(definition = DefaultFactoryDef)
    factory(definition = PlanFactoryDef)
    factory(definition = SettingsFactoryDef)
}
