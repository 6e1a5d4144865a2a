/*
 * Builds ChatViewModel, the largest definition in this package, from thirty-six dependencies that
 * are resolved one by one from the scope and passed positionally. Unlike the audio definitions, it
 * obtains Context through an ordinary typed lookup rather than androidApplication(). Many of its
 * types are also requested by other definitions, so rebinding one of them changes what several
 * view models receive.
 */
package app.di3

import analytics2.ChatAnalyticsInteractor
import analytics2.InAppPurchaseAnalyticsInteractor
import android.content.Context
import app.chat.ChatViewModel
import app.conversations.notification.NotificationHandler
import app.file.media.FileStore
import app.file.media.MediaToDeviceSaver
import app.game.bridge.UserContextService
import app.global.interactor.GlobalBlipRepositoryHolder
import app.globalcontext2.GlobalContextSource
import app.gifs2.GifInteractor
import app.koin.DefinitionParameters
import app.koin.KoinScope
import app.marketplace.MarketplaceInteractors
import app.preferences.PreferencesHolder
import app.rating.GoogleReviewRequester
import app.review.GoogleReviewManager
import app.signup3.FamilyMemberLoader
import app.videocall2.DispatcherHolder
import app.videocall3.VideoCallMetadataInteractor
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import app.messaging3.AuthTokenMappings
import app.messaging3.ChatInteractor
import app.messaging3.ConversationCreationHolder
import conversations.ConversationMapper
import app.messaging3.ConversationRepositoryHolder
import app.messaging3.ConversationUpdater
import app.messaging3.DeleteConversationInteractor
import app.messaging3.MessageSyncService
import ppi.interactor.GetPPIGames
import signaling3.SignalingServerInteractor
import app.socket.subscribe.ConnectivityClientHolder
import app.socket.subscribe.NotificationSubscriber
import app.socket.subscribe.TypingClientHolder
import app.socket.subscribe.TypingPublisher
import app.socket.subscribe.VideoCallNotificationSubscriber
import stickers3.UserStickerPacksRequest
import wallpaper2.WallpaperSourceHolder

/**
 * Arguments are evaluated left to right, so the lookups run in this order, and a lookup that
 * throws stops the remaining lookups and the constructor call. The order must match
 * ChatViewModel's parameter list: DispatcherHolder is first and WallpaperSourceHolder is
 * thirty-sixth. FileStore is also given to CameraController. UserStickerPacksRequest and
 * GifInteractor also go to CommonUnlockProfileViewModel. GoogleReviewManager and
 * GoogleReviewRequester also go to CompanionViewModel.
 */
val MainViewModelDefinition: KoinScope.(DefinitionParameters) -> ChatViewModel = { ChatViewModel(get<DispatcherHolder>(), get<Context>(), get<ChatInteractor>(), get<DeleteConversationInteractor>(), get<ConversationCreationHolder>(), get<MessageSyncService>(), get<FamilyMemberLoader>(), get<GetAuthTokenInteractor>(), get<UserStickerPacksRequest>(), get<ChatAnalyticsInteractor>(), get<GetPPIGames>(), get<GifInteractor>(), get<MediaToDeviceSaver>(), get<AuthTokenMappings>(), get<ConversationMapper>(), get<VideoCallMetadataInteractor>(), get<GlobalContextSource>(), get<SignalingServerInteractor>(), get<ConversationRepositoryHolder>(), get<ConversationUpdater>(), get<GlobalBlipRepositoryHolder>(), get<InAppPurchaseAnalyticsInteractor>(), get<FileStore>(), get<GetCurrentAccountInteractor>(), get<GoogleReviewManager>(), get<GoogleReviewRequester>(), get<ConnectivityClientHolder>(), get<TypingClientHolder>(), get<TypingPublisher>(), get<NotificationSubscriber>(), get<VideoCallNotificationSubscriber>(), get<NotificationHandler>(), get<PreferencesHolder>(), get<MarketplaceInteractors>(), get<UserContextService>(), get<WallpaperSourceHolder>()) }
