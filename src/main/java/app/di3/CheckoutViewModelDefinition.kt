package app.di3

import analytics2.PathStoreAnalytics
import app.companions3.CompanionsDependencies
import app.companions4.CompanionViewModel
import app.game.bridge.UserContextService
import app.koin.DefinitionParameters
import app.koin.KoinScope
import app.rating.GoogleReviewRequester
import app.review.GoogleReviewManager
import app.videocall2.DispatcherHolder
import ppi.interactor.GetPPIGames
import stickers3.PayloadParser

/**
 * There are eight dependencies in constructor order. DispatcherHolder, UserContextService,
 * GoogleReviewManager and GoogleReviewRequester are also requested by ChatViewModel.
 */
val CheckoutViewModelDefinition: KoinScope.(DefinitionParameters) -> CompanionViewModel = { CompanionViewModel(get<CompanionsDependencies>(), get<DispatcherHolder>(), get<PayloadParser>(), get<GetPPIGames>(), get<UserContextService>(), get<PathStoreAnalytics>(), get<GoogleReviewManager>(), get<GoogleReviewRequester>()) }
