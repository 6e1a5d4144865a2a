/*
 * Supplies the viewModel definition that appModule registers for MediaCaptureViewModel, pulling
 * all ten constructor arguments from the Koin scope by explicit type.
 */
package app.di3

import app.game.bridge.UserContextService
import app.marketplace.MarketplaceInteractors
import app.media.review.MediaCaptureViewModel
import app.review.ApiKeyProvider
import domain.auth.interactor.GetCurrentAccountInteractor
import garrano.GarraNoProvider
import media.MediaFileStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder is discarded, so values passed with parametersOf never reach the view
 * model; each dependency must already be bound, and a missing one fails when the screen requests
 * its view model.
 */
val ConversationViewModelFactory: Scope.(ParametersHolder) -> app.media.review.MediaCaptureViewModel = {
        _: ParametersHolder ->
    MediaCaptureViewModel(
        provider = get<GarraNoProvider>(),
        fileStore = get<storage.FileStore>(),
        userTypeProvider = get<analytics2.AuthTokenUserTypeProvider>(),
        dispatcherHolder = get<app.videocall2.DispatcherHolder>(),
        fileStoreMedia = get<MediaFileStore>(),
        apiKeyProvider = get<ApiKeyProvider>(),
        callEventHandler = get<app.videocall2.CallEventHandler>(),
        marketplaceInteractors = get<MarketplaceInteractors>(),
        getCurrentAccountInteractor = get<GetCurrentAccountInteractor>(),
        userContextService =   get<UserContextService>()
    )
}
