/*
 * Builds the app's dependency graph by registering definitions on a Koin Module. AppModule is
 * itself a function of Module: invoke adds every binding in one pass but creates nothing, since
 * Koin runs a definition on the first request for a `single` and on every request for a `factory`.
 * The base URLs are read from ServiceUrls when invoke runs and passed into the definitions that
 * take one. Types bound more than once (OkHttpClient, JsonAdapter.Factory) are told apart by
 * string qualifiers, which consumers must repeat exactly to get the right instance.
 */
package injection2

import app.analytics3.AnalyticsTracker
import app.storeproduct.mapper.ProductMapper
import app.storeproduct.mapper.TransactionMapper
import app.companion.follow.CompanionFollowApi
import app.companion4.CompanionRepository
import app.companions.CompanionsApi
import companions.CompanionsRepository
import app.content.ContentRepository
import storage.FileStore
import app.files.FileRepository
import app.files.StoreFlows
import app.format.DescriptionProvider
import app.format.MessageFormatter
import app.format.RangeFormatter
import app.format.TitleFormatter
import app.format.ValueFormatter
import app.gateway.GatewayService
import app.gifs3.GifDataSource
import app.globalcontext2.GlobalContextSource
import app.image.TenorGifUrlLoader
import app.net.ServiceUrls
import app.interceptors.Base64AuthTokenEncoder
import app.invite.InviteRepository
import app.media.capture.FileResolver
import app.messaging.MessagingService
import app.messaging.repository.MessagesRepository
import app.pathstore.PathStoreApi
import app.plg.PlgDataSource
import app.preferences.PreferencesHolder
import app.provider.VersionProvider
import app.purchase.PurchaseFlow
import app.reaction.ReactionCache
import app.reactions.ReactionRepository
import app.remote.TelveroRemoteSource
import app.repository.api.WallpaperDataSource
import app.settings.SettingsStore
import app.settings3.SettingsRepository
import app.holder.SourceHolder
import app.storeproduct.interactor.GetPurchasableCurrencyItems
import app.storeproduct.interactor.GetSubscriptionProducts
import app.storeproduct.interactor.PurchaseCurrencyAndVerify
import app.storeproduct.interactor.SubscribeToSubscriptionPlan
import app.subscription.SubscriptionRepository
import app.suspend.SuspendTask
import app.videocall2.CallEventHandler
import app.videocall4.VideoCallService
import app.wallet2.WalletService
import app.webrtc2.ResultCallback
import app.webrtc2.WebRtcPeerConnection
import authstore.AuthTokenStore
import api.TelveroApi
import api.FileApi
import api.MarkupApi
import api.PartnerAppsApi
import app.auth2.AuthRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.telvero.android.data.TelveroDatabase
import com.telvero.android.data.billing.model.RevenueCatInstance
import com.telvero.android.data.signup.dummy.DummySignUpService
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import events.EventDispatcher
import facefilter.GarraNoApi
import games.GamesApi
import games.api.GameRepository
import marketplace.MarketplaceApi
import marketplace2.MarketplaceRepository
import messaging3.ConversationRepository
import okhttp3.OkHttpClient
import com.hivemq.client.mqtt.mqtt5.Mqtt5AsyncClient
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import app.messaging.contract.ResourceProvider
import retrofit2.Retrofit
import scorecard.ScorecardContextProvider
import com.mixpanel.android.mpmetrics.MixpanelAPI
import signaling.SignalingMessageParser
import sessionstore.SessionStore
import signup.DummyAccountRepository
import signup.SignupRepository
import socket.SocketClient
import sticker.source.StickerFileLoader
import sticker.source.StickerPackSource
import app.stickers.repository.StickerPacksRepository
import stickers.StickerRepository
import stickers2.CachedStickerSource
import stickers.files.StickerFileReader
import usercontext.UserContextApi
import videocall.remote.GlobalContextApi
import app.wallet.currency.CurrencyApi
import wallpaper.WallpaperApi

/**
 * Because it is a Function1 of Module, an instance can be applied wherever a configuration block
 * for a Koin Module is accepted. Its only members besides invoke are the URL getters.
 */
class AppModule: Function1<Module, Unit> {
    /**
     * Retrofit rejects a base URL whose path does not end in "/", so the three HTTP base URLs keep
     * their trailing slash. The socket URL is not given to Retrofit. ServiceUrls reads the
     * `telvero.backend` setting, so runs and tests reach the backend on this machine.
     */
    val apiBaseUrl get() = ServiceUrls.api
    /**
     * Each getter reads ServiceUrls again on every access. invoke reads them once, so a URL
     * changed after registration does not reach the definitions already built from it.
     */
    val cdnBaseUrl get() = ServiceUrls.cdn
    /**
     * Passed only to the PartnerAppsApi definition.
     */
    val partnerAppsBaseUrl get() = ServiceUrls.partnerApps
    /**
     * Passed only to the SessionStore definition.
     */
    val webSocketUrl get() = ServiceUrls.webSocket
    /**
     * The order of these lines need not follow dependency order, because a dependency is resolved
     * only when a definition actually runs. Nothing here is created eagerly.
     */
    override fun invoke(module: Module) {
        // As a single, one database object is shared by every consumer for the life of the Koin
        // container.
        module.single<TelveroDatabase>(definition = TelveroDatabaseFactory)
        module.single<AuthTokenStore>(definition = DatabaseDaoFactory)

        // Three OkHttpClient bindings differ only by qualifier. A consumer must ask with the
        // matching string, and an unqualified request for OkHttpClient matches none of them. As
        // factories, each request runs the definition again rather than reusing an earlier result.
        module.factory<OkHttpClient>(StringQualifier("OkHttp:WithAuth"), AuthHttpClientDefinition)
        module.factory<OkHttpClient>(StringQualifier("OkHttp:Plain"), NetworkClientFactory)
        module.factory<OkHttpClient>(StringQualifier("OkHttp:Upload"), httpClientDefinition)

        // This Retrofit is reachable only under the "retrofit_service" qualifier. apiBaseUrl is
        // read here, once, when invoke runs.
        module.single<Retrofit>(StringQualifier("retrofit_service"), definition = OkHttpAuthClientFactory(apiBaseUrl))
        // These three definitions take their base URL as a constructor argument: MarkupApi gets
        // the CDN URL, FileApi the API URL and PartnerAppsApi the partner-apps URL.
        module.single<MarkupApi>(definition = AuthApiServiceFactory(cdnBaseUrl))
        module.single<FileApi>(definition = UploadAwsServiceDefinition(apiBaseUrl))
        module.single<PartnerAppsApi>(definition = PpiServiceFactory(partnerAppsBaseUrl))
        // None of these API definitions takes a URL argument here. Each is built once, on its
        // first request, and then reused.
        module.single<TelveroApi>(definition = retrofitServiceDefinition)
        module.single<GlobalContextApi>(definition = globalContextApiDefinition)
        module.single<UserContextApi>(definition = userContextApiDefinition)
        module.single<GamesApi>(definition = GamesApiDefinition)
        module.single<DummySignUpService>(definition = DummySignUpServiceDefinition)
        module.single<CompanionsApi>(definition = CompanionsApiDefinition)
        module.single<CompanionFollowApi>(definition = CompanionFollowApiDefinition)
        module.single<MarketplaceApi>(definition = MarketplaceApiDefinition)
        module.single<CurrencyApi>(definition = CurrencyApiDefinition)
        module.single<GarraNoApi>(definition = GarraNoApiDefinition)
        module.single<WallpaperApi>(definition = WallpaperApiFactory)
        module.single<Moshi>(definition = JsonConverterFactory)
        module.single<SignupRepository>(definition = SignUpRepositoryFactory)
        module.single<DummyAccountRepository>(definition = DummySignUpRepositoryFactory)
        module.single<FileRepository>(definition = FileRepositoryFactory)
        module.single<AuthRepository>(definition = AuthRepositoryFactory)
        module.single<MessagesRepository>(definition = MessagingRepositoryFactory)
        module.single<TelveroRemoteSource>(definition = PPIGameCacheRepositoryFactory)
        module.single<ResultCallback>(definition = DispatchedSourceRepositoryFactory)
        // This is the sticker.source StickerPackSource. The app.stickers.repository type with the
        // same simple name is bound separately further down, so the two bindings do not collide.
        module.single<StickerPackSource>(definition = AuthHeaderManagerFactory)
        module.single<StickerFileLoader>(definition = ChatRepositoryFactory)
        module.single<FileResolver>(definition = NotificationFactory)
        module.single<InviteRepository>(definition = ContactRepositoryFactory)
        module.single<SettingsRepository>(definition = ProfileRepositoryFactory)
        // Any consumer that requests FirebaseAnalytics or MixpanelAPI gets the same instance each
        // time.
        module.single<FirebaseAnalytics>(definition = firebaseAnalyticsDefinition)
        module.single<MixpanelAPI>(definition = mixpanelDefinition)
        module.single<AnalyticsTracker>(definition = analyticsTrackerDefinition)
        module.single<GatewayService>(definition = messagingStoreDefinition)
        module.single<CompanionRepository>(definition = CompanionsSubscriberDefinition)
        module.single<ConversationRepository>(definition = ConversationsSubscriberDefinition)
        module.single<StickerRepository>(definition = stickerRepositoryDefinition)
        module.single<CachedStickerSource>(definition = CachedStickerSourceDefinition)
        module.single<EventDispatcher>(definition = PreferencesSettingsStoreDefinition)
        module.single<GifDataSource>(definition = GifRepositoryDefinition)
        module.single<VideoCallService>(definition = VideoCallRepositoryDefinition)
        // Unlike its neighbours, GlobalContextSource is a factory. Every injection point receives
        // a separately created object, so no state passes between consumers through this binding.
        module.factory<GlobalContextSource>(definition = GlobalContextRepositoryFactory)
        module.single<SettingsStore>(definition = RemoteConfigFactory)
        // Bound under the nested TenorGifUrlLoader.TenorGifUrlLoaderFactory type, which is the
        // type a consumer must request. Each request runs the definition again.
        module.factory<TenorGifUrlLoader.TenorGifUrlLoaderFactory>(definition = TenorGifUrlLoaderFactory)

        module.single<ReactionRepository>(definition = ReactionRepositoryFactory)
        module.single<ReactionCache>(definition = ReactionCacheFactory)

        // SessionStore receives the socket URL as it stood when invoke ran.
        module.single<SessionStore>(definition = WebSocketClientFactory(webSocketUrl))

        module.single<WebRtcPeerConnection>(definition = WebRTCClientFactory)
        module.single<SignalingMessageParser>(definition = SignalingMessageParserFactory)
        module.single<VersionProvider>(definition = AppVersionProviderFactory)
        module.single<PurchaseFlow>(definition = RevenueCatFactory)
        module.single<RangeFormatter>(definition = DefaultStoreFactory)
        module.single<MessageFormatter>(definition = LocalCacheFactory)
        module.single<TitleFormatter>(definition = SettingsStoreFactory)
        module.single<ValueFormatter>(definition = ThemeStoreFactory)
        module.single<DescriptionProvider>(definition = serviceDefinition)
        // A factory, so each consumer gets its own encoder object instead of a shared one.
        module.factory<Base64AuthTokenEncoder>(definition = serviceFactoryDefinition)
        module.single<StickerPacksRepository>(definition = StickerPacksRepositoryDefinition)
        // One source, so sign-out's refresh() clears the stickers every screen reads.
        module.single<app.stickers.repository.StickerPackSource>(definition = StickerPackSourceDefinition)
        module.single<ResourceProvider>(definition = CustomEmojiRepositoryDefinition)
        module.single<PlgDataSource>(definition = PlgDataRepositoryDefinition)
        module.single<PreferencesHolder>(definition = PreferencesRepositoryDefinition)
        module.single<ContentRepository>(definition = ContentRepositoryDefinition)
        // The mappers and the purchase use cases below are factories, built afresh for each
        // request. RevenueCatInstance and SubscriptionRepository are singletons, shared by whoever
        // requests them.
        module.factory<TransactionMapper>(definition = TransactionMapperDefinition)
        module.factory<ProductMapper>(definition = ProductMapperDefinition)
        module.single<RevenueCatInstance>(definition = RevenueCatInstanceDefinition)
        module.single<SubscriptionRepository>(definition = SubscriptionRepositoryDefinition)
        module.single<SourceHolder>(definition = SourceHolderFactory)
        // SuspendTask has only this one binding in the module, so any request for SuspendTask gets
        // what PurchasesInitializerFactory builds, as a new object each time.
        module.factory<SuspendTask>(definition = PurchasesInitializerFactory)
        module.factory<GetPurchasableCurrencyItems>(definition = GetPurchasableCurrencyItemsFactory)
        module.factory<GetSubscriptionProducts>(definition = GetSubscriptionProductsFactory)
        module.factory<PurchaseCurrencyAndVerify>(definition = PurchaseCurrencyAndVerifyFactory)
        module.factory<SubscribeToSubscriptionPlan>(definition = SubscribeToSubscriptionPlanFactory)
        // Single bindings from here down are each created once, on first request, and reused
        // thereafter.
        module.single<CompanionsRepository>(definition = CompanionsRepositoryFactory)
        module.single<ScorecardContextProvider>(definition = ScorecardRepositoryFactory)
        module.single<PathStoreApi>(definition = SessionRepositoryFactory)
        module.single<StoreFlows>(definition = ApiServiceFactory)
        module.single<MessagingService>(definition = ConfigRepositoryFactory)
        module.single<GameRepository>(definition = MediaRepositoryFactory)
        // Also under its own type: the JalriZo use cases take the implementation.
        module.single(definition = wrappedRepositoryDefinition) bind MarketplaceRepository::class
        module.single<WalletService>(definition = repositoryDefinition)
        module.single<WallpaperDataSource>(definition = wallpaperRepositoryDefinition)
        // Both JsonAdapter.Factory singletons share a type. named(...) produces a StringQualifier
        // just as the OkHttp bindings do, and an unqualified request for JsonAdapter.Factory
        // matches neither.
        module.single<JsonAdapter.Factory>(named("Type:Messages"), definition = MessageEntityAdapterDefinition)
        module.single<JsonAdapter.Factory>(named("Type:Actions"), definition = CompanionActionAdapterDefinition)
        // One Mqtt5AsyncClient instance is shared by every consumer that requests it, and
        // SocketClient is likewise a single.
        module.single<Mqtt5AsyncClient>(definition = Mqtt5AsyncClientDefinition)
        module.single<SocketClient>(definition = MqttSocketClientDefinition)
        module.single<CallEventHandler>(definition = BugFenderDebugLogClientDefinition)
        // Each StickerFileReader request builds a new object. FileStore, in contrast, is created
        // once and reused.
        module.factory<StickerFileReader>(definition = StickerFileLoaderDefinition)
        module.single<FileStore>(definition = FileDownloaderDefinition)
    }
}
