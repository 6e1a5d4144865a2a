/*
 * Builds StickerConfirmationViewModel from the auth-token interactor, the current-account
 * interactor and the in-app-purchase analytics interactor.
 */
package app.di3

import analytics2.InAppPurchaseAnalyticsInteractor
import app.koin.DefinitionParameters
import app.koin.KoinScope
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import sticker.confirmation.StickerConfirmationViewModel

/**
 * Arguments are evaluated left to right, so if any lookup throws, the later lookups do not run and
 * the view model is not constructed.
 */
val DualDependencyViewModelDefinition: KoinScope.(DefinitionParameters) -> StickerConfirmationViewModel = { StickerConfirmationViewModel(get<GetAuthTokenInteractor>(), get<GetCurrentAccountInteractor>(), get<InAppPurchaseAnalyticsInteractor>()) }
