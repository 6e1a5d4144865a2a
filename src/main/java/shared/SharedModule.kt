/*
 * Registers with Koin the definitions that several features inject: view models, interactors built
 * fresh on each request, and singles for the holders, caches, parsers and dispatchers that must
 * stay one instance for everyone. Nothing here is built when the module loads. Each get() inside a
 * definition is resolved when that definition is first requested, using the definition registered
 * for the parameter type it fills, so a missing definition fails at that moment and not at
 * startup. The order of entries does not affect resolution. The last factory builds the
 * marketplace bundle around a single MarketplaceRepository instance.
 */
package shared

import app.contact.details.GetConnectionItem
import transcoding.VideoProcessor
import app.selection.SelectionState
import domain.auth.interactor.EmailChangeRepository
import app.reaction2.ChatItemCache
import ppi.interactor.ShareContactDependencies
import app.groupchat.UpdateGroupNameViewModel
import app.userselector.UserSelectorViewModel
import app.wallet.RepositoryHolderM
import app.wallet.RepositoryHolderS
import app.wallet.RepositoryHolderX
import app.wallet.RepositoryHolderY
import app.di4.SessionHolderFactory
import invite.interactor.ApproveContactInvitationDeps
import invite.interactor.ApproveKidContactInvitation
import invite.interactor.CreateContactCodes
import invite.interactor.CreateContactInvitation
import invite.interactor.DeclineContactInvitation
import invite.interactor.DeclineKidContactInvitation
import invite.interactor.GetAllKidsContactInvitations
import invite.interactor.GetContactCodes
import invite.interactor.GetContactInvitations
import analytics2.ActivitiesAnalyticsInteractor
import analytics2.FiltersAndMarkupsAnalyticsInteractor
import analytics2.MarketplaceAnalyticsInteractor
import analytics2.PLGAnalyticsInteractor
import analytics2.PodcastAnalyticsInteractor
import analytics2.SubscriptionAnalyticsInteractor
import analytics2.VideoCallAnalyticsInteractor
import analytics2.WalletAnalyticsInteractor
import analytics2.WallpaperAnalyticsInteractor
import analytics2.AccountUserTypeProvider
import analytics2.AnalyticsCoroutineScope
import analytics2.SubscriptionAnalyticsScope
import analytics2.AnalyticsPropertyWriter
import analytics2.ChatAnalyticsInteractor
import analytics2.InAppPurchaseAnalyticsInteractor
import analytics2.PathStoreAnalytics
import analytics2.RegistrationAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import app.companions3.GetScheduledPublicationsInteractor
import app.di3.ActivitiesViewModelFactory
import app.di3.MainMenuItemsFactory
import app.di3.SingleDependencyFactoryDefinition
import app.di3.StickerTrayViewModelDefinition
import app.di3.GifTrayViewModelDefinition
import app.di3.DrateTiaViewModelDefinition
import app.di3.EvneTroFragmentViewModelDefinition
import app.di4.ChatStringsFactory
import app.di4.ConversationCreationHolderFactory
import app.di4.CurrencyRepositoryHolderFactory
import app.di4.CurrencyRequestsInteractorFactory
import app.di4.DeclineVeldeLixInvitationFactory
import app.di4.ItemRequestInteractorFactory
import app.di4.ReactionDependenciesFactory
import app.di4.ReactionSenderFactory
import app.di4.SendCustomEmojiFactory
import app.di4.SendCustomStickerFactory
import app.di4.SendTextMessageFactory
import app.di4.SignalingServerConnectorFactory
import app.di4.SignalingServerSenderFactory
import app.di4.StickerMessageDepsFactory
import app.di4.UploadImageFileFactory
import app.di4.LeaveConversationFactory
import app.gifs2.GifInteractor
import app.global.interactor.GlobalBlipRepositoryHolder
import app.messaging3.AddDeviceInteractor
import app.messaging3.ChatFlowHolder
import app.messaging3.ConversationRepositoryHolder
import app.messaging3.ConversationUpdater
import app.messaging3.DeleteContactInteractor
import app.messaging3.DeleteConversationInteractor
import app.messaging3.FirebaseTokenProvider
import app.messaging3.GetAdultFamilyContactsInteractor
import app.messaging3.GetChatInteractor
import app.messaging3.MessageSyncService
import app.messaging3.UpdateNicknameInteractor
import app.scorecard.ScorecardPayloadProvider
import app.scorecard.UserActivityPayloadHolder
import app.settings.permissions.ToggleChildFollowPathPermission
import app.signup3.DummySignUpServices
import app.signup3.FamilyMemberLoader
import app.signup3.GetSentVeldeLixInvitation
import app.signup3.GetVeldeLixInvitation
import app.signup3.GetVeldeLixInvitations
import app.signup3.MergeDummyAccount
import app.signup3.UpdateAdultAccount
import app.socket.subscribe.ConnectivityStatusPublisher
import app.socket.subscribe.NotificationSubscriber
import app.socket.subscribe.SocketClientHolder
import app.socket.subscribe.TypingClientHolder
import app.socket.subscribe.TypingPublisher
import app.socket.subscribe.VideoCallNotificationSubscriber
import app.videocall2.DispatcherHolder
import app.videocall3.VideoCallMetadataInteractor
import app.wallet.SubscriptionInfoSource
import app.wallet.PaymentProfileSource
import app.wallet.PlanRepositoryHolder
import domain.auth.interactor.ClearAuthTokenInteractor
import domain.auth.interactor.ClearDummyAuthTokenInteractor
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import domain.auth.interactor.GetCurrentAdult
import analytics2.VideoCallAnalyticsScope
import app.marketplace.KindedFlowSelector
import app.marketplace.KindedRepository
import app.marketplace.MarketplaceBannerSource
import app.marketplace.MarketplaceInteractors
import app.marketplace.MarketplaceSources
import app.marketplace.OrderedRepository
import app.review.ActiveEffectsReader
import marketplace2.MarketplaceRepository
import app.marketplace.ShowMarketplaceBannerImpl
import app.rating.RatingFeedbackInteractor
import app.review.RemoteConfigCache
import app.settings.SettingsStore
import signaling3.SignalingServerReceiver
import app.signup3.GetFamilyMember
import com.telvero.android.domain.interactor.SendMagicLink
import domain.auth.interactor.AcceptConsent
import domain.auth.interactor.SaveAuthToken
import domain.auth.interactor.SignIn
import domain.auth.interactor.UpdatePin
import analytics2.AccountUserTypeResolver
import analytics2.AnalyticsScope
import analytics2.AuthTokenUserTypeProvider
import app.file.media.UploadAudioFile
import app.global.interactor.GlobalIceServersDependencies
import app.marketplace.EligibilityHolder
import app.marketplace.ShowKcLearnMoreButton
import app.marketplace.ShowMarketPlaceDialog
import app.marketplace.ShowWalletButton
import app.messaging3.ChatInteractor
import app.messaging3.ChatRepositoryHolder
import app.messaging3.ChatRepositoryHolder2
import app.messaging3.DeleteDeviceInteractor
import app.messaging3.GameInvitationHolder
import app.messaging3.MessagingRepositoryHolder
import app.messaging3.SendAudioMessageInteractor
import app.messaging3.SendPhotoMessage
import app.scorecard.ButtonPayloadHolder
import app.signup3.AcceptVeldeLixInvitation
import app.signup3.AgeBracketCalculator
import app.signup3.CheckDummyMagicCode
import app.signup3.CreateChildAccount
import app.signup3.CreateDummyAccount
import app.signup3.DownloadAvatarImageFile
import app.signup3.DraveTroAccount
import app.signup3.DummySignUpInteractors
import app.signup3.GetDummyAvatars
import app.signup3.InviteVeldeLix
import app.signup3.ServiceHolder
import app.signup3.SignUpPlaceholder
import app.signup3.UpdateCurrentChildAccount
import app.signup3.VerifyEmail
import app.wallet.BuildWalletHouseholdDependencies
import app.wallet.HouseholdRepositoryHolder
import app.wallet.NotificationRepositoryHolder
import app.wallet.PaymentProfilesRepositoryHolder
import app.wallet.TransferNotificationsDeps
import app.wallet.WalletRepositoryHolder
import domain.auth.interactor.AccountApiHolder
import domain.auth.interactor.FamilyToAdultTokenInteractor
import ppi.interactor.PPIJsonMapper
import stickers3.SaveCustomStickerRequest
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ppi.interactor.PlayerSelectDependencies
import ppi.interactor.UserContextInteractor
import plg.interactor.GetPLGList
import stickers3.PayloadParser
import stickers3.StickerPackByIdRequest
import stickers3.UserStickerPacksRequest
import storage2.SharedPrefsInteractor

/**
 * Interactors and holders shared by several screens (auth token and current account, analytics,
 * messages, reactions, stickers, GIFs, uploads, currency requests, signaling, dispatchers) and the
 * tray and menu view models that no other module declares; the contact invitation use cases and
 * the feature analytics interactors; the shared selection state and chat item cache.
 */
val sharedModule: Module = module {
    // Each viewModel definition gives the requesting ViewModelStoreOwner its own instance, which
    // survives configuration changes and is cleared with that owner; the definition values passed
    // in do the construction.
    viewModel(definition = ActivitiesViewModelFactory)
    viewModel(definition = StickerTrayViewModelDefinition)
    viewModel(definition = GifTrayViewModelDefinition)
    viewModel(definition = DrateTiaViewModelDefinition)
    viewModel(definition = EvneTroFragmentViewModelDefinition)
    // factory(definition = …) takes a definition value declared elsewhere and runs it on every
    // request, so callers never share the object it returns.
    factory(definition = MainMenuItemsFactory)
    factory(definition = SingleDependencyFactoryDefinition)
    factory(definition = ChatStringsFactory)
    factory(definition = ConversationCreationHolderFactory)
    factory(definition = CurrencyRepositoryHolderFactory)
    factory(definition = CurrencyRequestsInteractorFactory)
    factory(definition = DeclineVeldeLixInvitationFactory)
    factory(definition = ItemRequestInteractorFactory)
    factory(definition = ReactionDependenciesFactory)
    factory(definition = ReactionSenderFactory)
    factory(definition = SendCustomEmojiFactory)
    factory(definition = SendCustomStickerFactory)
    factory(definition = SendTextMessageFactory)
    factory(definition = SignalingServerConnectorFactory)
    factory(definition = SignalingServerSenderFactory)
    factory(definition = StickerMessageDepsFactory)
    // The only single among these definition values: every injection of what
    // UploadImageFileFactory builds receives the same instance.
    single(definition = UploadImageFileFactory)
    factory(definition = LeaveConversationFactory)
    factory { GetAuthTokenInteractor(get()) }
    factory { ClearAuthTokenInteractor(get()) }
    // Four dependencies, each found by the type of the constructor parameter it fills;
    // ProfileViewModel calls getCurrentAccount(refresh) on an instance of this type.
    factory { GetCurrentAccountInteractor(get(), get(), get(), get()) }
    factory { GetCurrentAdult(get()) }
    factory { AccountApiHolder(get()) }
    factory { FamilyToAdultTokenInteractor(get(), get(), get(), get()) }
    factory { GetVeldeLixInvitation(get()) }
    factory { FamilyMemberLoader(get()) }
    factory { SharedPrefsInteractor(get()) }
    // The kid's grown-ups, for the request-approval dialog and the currency request screen.
    factory { GetPLGList(get()) }
    // Single, so every consumer reads the same dispatchers; ProfileViewModel moves its account
    // read onto ioDispatcher from a DispatcherHolder, and replacing this definition changes that
    // thread for all of them.
    single { DispatcherHolder() }
    // The analytics interactors are factories: each injection gets a new object, so state kept
    // inside one is seen only by its own consumer.
    factory { SendAnalyticsEvent(get()) }
    factory { RegistrationAnalyticsInteractor(get()) }
    factory { InAppPurchaseAnalyticsInteractor(get()) }
    factory { ChatAnalyticsInteractor(get(), get()) }
    // Three distinct types, each registered under its own class; asking for one of them never
    // yields another.
    factory { AccountUserTypeProvider(get(), get()) }
    factory { AccountUserTypeResolver(get(), get()) }
    factory { AuthTokenUserTypeProvider(get(), get()) }
    factory { AnalyticsScope(get()) }
    factory { ConversationRepositoryHolder(get()) }
    factory { AddDeviceInteractor(get()) }
    // Single: every request receives the one provider built on first use.
    single { FirebaseTokenProvider(get()) }
    // Single built with the Context given to Koin at startup; androidContext() fails if none was
    // given.
    single { VideoProcessor(androidContext()) }
    factory { GifInteractor(get()) }
    factory { UserStickerPacksRequest(get(), get()) }
    factory { ConnectivityStatusPublisher(get()) }
    // Factory: each request for a NotificationSubscriber, the type GetNotificationsUseCase
    // subscribes through, builds a new one from two dependencies, so two use cases resolved from
    // Koin do not share one subscriber object.
    factory { NotificationSubscriber(get(), get()) }
    factory { VideoCallNotificationSubscriber(get(), get()) }
    factory { ConversationUpdater(get(), get()) }
    factory { PathStoreAnalytics(get()) }
    factory { UpdateNicknameInteractor(get()) }
    factory { UpdateAdultAccount(get()) }
    factory { SubscriptionInfoSource(get()) }
    factory { PlanRepositoryHolder(get()) }
    // Factory: each injection gets its own PaymentProfileSource, the type
    // PurchaseConfirmationViewModel reads the balance from and calls reset() on, so other screens
    // see a reset only through whatever state those instances share underneath.
    factory { PaymentProfileSource(get()) }
    single { PayloadParser(get()) }
    factory { GetAdultFamilyContactsInteractor(get()) }
    factory { AnalyticsPropertyWriter(get()) }
    factory { AnalyticsCoroutineScope(get()) }
    factory { SubscriptionAnalyticsScope(get()) }
    factory { StickerPackByIdRequest(get(), get()) }
    factory { SaveCustomStickerRequest(get(), get(), get()) }
    // Singles for the socket and typing client holders: every injection shares one holder, while
    // the publishers and subscribers around them are new for each request.
    single { SocketClientHolder(get()) }
    factory { GetChatInteractor(get()) }
    factory { ClearDummyAuthTokenInteractor(get(), get()) }
    factory { DeleteConversationInteractor(get()) }
    factory { MessageSyncService(get(), get(), get()) }
    factory { VideoCallMetadataInteractor(get()) }
    single { GlobalBlipRepositoryHolder(get()) }
    factory { GlobalIceServersDependencies(get(), get()) }
    // The same rule applies here: there is one TypingClientHolder, while TypingPublisher on the
    // next line is built anew each time.
    single { TypingClientHolder(get()) }
    factory { TypingPublisher(get()) }
    // The three payload holders are singles, so whatever one of them holds is shared by every
    // class that injects that same holder.
    single { ScorecardPayloadProvider(get()) }
    single { ButtonPayloadHolder(get()) }
    single { UserActivityPayloadHolder(get()) }
    factory { ToggleChildFollowPathPermission(get()) }
    factory { MergeDummyAccount(get(), get()) }
    factory { GetVeldeLixInvitations(get()) }
    factory { PlayerSelectDependencies(get(), get()) }
    factory { DeleteContactInteractor(get()) }
    factory { DeleteDeviceInteractor(get()) }
    factory { ChatRepositoryHolder(get()) }
    factory { ChatRepositoryHolder2(get()) }
    factory { MessagingRepositoryHolder(get()) }
    factory { SendPhotoMessage(get(), get()) }
    factory { GameInvitationHolder(get(), get()) }
    factory { UploadAudioFile(get()) }
    factory { SendAudioMessageInteractor(get(), get()) }
    // Fifteen dependencies, all resolved by type: reordering the constructor's parameters needs no
    // change here as long as each type has a definition, but if any one fails to resolve, building
    // the interactor fails.
    factory { ChatInteractor(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // Unlike ChatInteractor above, this is a single: there is one ChatFlowHolder for every
    // consumer.
    single { ChatFlowHolder(get()) }
    factory { UserContextInteractor(get()) }
    factory { PPIJsonMapper(get()) }
    factory { GetSentVeldeLixInvitation(get()) }
    // No dependencies, but still a factory, so each request builds a new object.
    factory { AgeBracketCalculator() }
    factory { SignUpPlaceholder() }
    factory { VerifyEmail(get()) }
    factory { InviteVeldeLix(get()) }
    factory { AcceptVeldeLixInvitation(get(), get()) }
    factory { ServiceHolder(get(), get(), get(), get(), get()) }
    factory { CreateChildAccount(get(), get(), get(), get(), get()) }
    factory { UpdateCurrentChildAccount(get(), get(), get(), get()) }
    // Five of DummySignUpInteractors' seven arguments are built in place (GetDummyAvatars,
    // CreateDummyAccount, DownloadAvatarImageFile, CheckDummyMagicCode, DraveTroAccount), so those
    // types need no definition of their own here and are new with each bundle; only the fourth and
    // seventh arguments come from get().
    factory { DummySignUpInteractors(GetDummyAvatars(get()), CreateDummyAccount(get()), DownloadAvatarImageFile(get()), get(), CheckDummyMagicCode(get()), DraveTroAccount(get(), get(), get(), get(), get()), get()) }
    factory { GetScheduledPublicationsInteractor(get()) }
    factory { DummySignUpServices(get(), get()) }
    // Contact invitation use cases, one dependency each, built anew for every request.
    factory { ApproveContactInvitationDeps(get()) }
    factory { ApproveKidContactInvitation(get()) }
    factory { CreateContactCodes(get()) }
    factory { CreateContactInvitation(get()) }
    factory { DeclineContactInvitation(get()) }
    factory { DeclineKidContactInvitation(get()) }
    factory { GetAllKidsContactInvitations(get()) }
    factory { GetContactCodes(get()) }
    factory { GetContactInvitations(get()) }
    // Feature analytics interactors; MarketplaceAnalyticsInteractor is also resolved from here for
    // the marketplace bundle at the end of the module.
    factory { ActivitiesAnalyticsInteractor(get()) }
    factory { FiltersAndMarkupsAnalyticsInteractor(get(), get()) }
    factory { MarketplaceAnalyticsInteractor(get(), get()) }
    factory { PLGAnalyticsInteractor(get()) }
    factory { PodcastAnalyticsInteractor(get(), get()) }
    factory { SubscriptionAnalyticsInteractor(get()) }
    factory { VideoCallAnalyticsInteractor(get()) }
    factory { WalletAnalyticsInteractor(get()) }
    factory { WallpaperAnalyticsInteractor(get(), get()) }
    factory { GetConnectionItem(get(), get(), get()) }
    factory { RepositoryHolderM(get()) }
    factory { RepositoryHolderS(get()) }
    factory { RepositoryHolderX(get()) }
    factory { RepositoryHolderY(get()) }
    // SessionHolderFactory is a definition value like those at the top of the module; registered
    // as a factory, it leaves Koin keeping no instance of what it builds.
    factory(definition = SessionHolderFactory)
    factory { BuildWalletHouseholdDependencies(get(), get(), get(), get()) }
    factory { HouseholdRepositoryHolder(get()) }
    factory { NotificationRepositoryHolder(get()) }
    factory { PaymentProfilesRepositoryHolder(get()) }
    factory { TransferNotificationsDeps(get(), get(), get()) }
    factory { WalletRepositoryHolder(get()) }
    // Singles: there is one SelectionState and one ChatItemCache in this Koin context, so changes
    // made through one reference are seen through every other.
    single { SelectionState() }
    single { ChatItemCache() }
    factory { ShareContactDependencies(get(), get()) }
    // The group rename view model takes two dependencies; the user selector view model needs none.
    viewModel { UpdateGroupNameViewModel(get(), get()) }
    viewModel { UserSelectorViewModel() }
    factory { EmailChangeRepository(get()) }
    factory { UpdatePin(get(), get()) }
    factory { SendMagicLink(get()) }
    factory { SignIn(get(), get()) }
    factory { SaveAuthToken(get()) }
    factory { GetFamilyMember(get()) }
    factory { AcceptConsent(get()) }
    // Registered under MarketplaceBannerSource only: consumers must ask for that interface, and a
    // request for ShowMarketplaceBannerImpl itself finds no definition here.
    factory<MarketplaceBannerSource> { ShowMarketplaceBannerImpl(get(), get(), get(), get()) }
    factory { ShowWalletButton(get()) }
    factory { ShowKcLearnMoreButton(get(), get()) }
    factory { ShowMarketPlaceDialog(get(), get()) }
    factory { EligibilityHolder(get()) }
    factory { VideoCallAnalyticsScope(get()) }
    // The type argument makes Koin look up the definition registered as SettingsStore, whatever
    // parameter type the constructor declares; as a single, the cache is built once.
    single { RemoteConfigCache(get<SettingsStore>()) }
    factory { RatingFeedbackInteractor(get(), get()) }
    factory { SignalingServerReceiver(get()) }
    // The marketplace screens' bundle: each selector or repository reads the kind its entry names
    // (KindedFlowSelector: 0 original / 1 premium companions, 2 original / 3 premium sticker packs).
    factory {
        // Fetched once and passed to every wrapper below, so the whole bundle shares one
        // repository instance even if MarketplaceRepository is registered as a factory.
        val repository = get<MarketplaceRepository>()
        // Arguments are positional: each slot of MarketplaceInteractors takes the wrapper at the
        // same place, so moving one makes that slot read a different kind. The analytics
        // interactor comes from the factory above and is new for each bundle.
        MarketplaceInteractors(
            KindedFlowSelector(repository, 0),
            KindedFlowSelector(repository, 1),
            KindedFlowSelector(repository, 2),
            KindedFlowSelector(repository, 3),
            KindedRepository(repository, 0),
            KindedRepository(repository, 1),
            MarketplaceSources(repository, get<ActiveEffectsReader>()),
            OrderedRepository(repository, 0),
            OrderedRepository(repository, 1),
            KindedFlowSelector(repository, 4),
            get<MarketplaceAnalyticsInteractor>()
        )
    }
}
