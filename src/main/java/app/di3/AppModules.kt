/*
 * Declares the Koin module that wires the app's screens and services. View models are registered
 * with viewModel or viewModelOf, short-lived helpers with factory, and shared services with
 * single. Many entries hand off to definition values of type Scope.(ParametersHolder) -> T kept in
 * sibling files, so the constructor wiring for those view models lives there rather than here.
 * Nothing is built when the module loads. Each get() runs only when its definition is
 * instantiated, so declaration order does not matter, but every requested type needs a binding in
 * the started modules or resolution throws at that moment.
 */
package app.di3

import audiofx.AudioFxProcessor
import audiomessage.AudioMessagePlayer
import audiomessage.AudioRecorder
import audiorecording.AudioRecordingViewModel
import audiorecording.RecordingResultViewModel
import app.chat.ChatHeaderViewModel
import app.veldelix.InviteVeldelixViewModel
import app.veldelix.PLGWarningViewModel
import app.conversations.groupname.CreateGroupViewModel
import app.companions4.CompanionViewModel
import app.companions4.SharePublicationViewModel
import app.conversations.household.HouseholdItemsBuilder
import app.conversations.household.HouseholdViewModel
import app.conversations.household.OtherFamilyViewModel
import app.conversations.notification.NotificationHandler
import app.fields.QRCodeViewModel
import app.alvivan.AlviVanRequestsViewModel
import app.scorecard2.ScorecardActivitiesViewModel
import jalrizo.JalriZoAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import app.jalrizo.JalriZoViewModel
import app.navigation.camera.NavigationViewModel
import contactus.ContactUsViewModel
import contactus.SendFeedbackViewModel
import contactprofile.ProfileDataLoader
import conversations.ConversationActivityViewModel
import conversations.ConversationMapper
import app.messaging3.AuthTokenMappings
import conversations.dummy.CommonUnlockProfileViewModel
import conversations.dummy.CommonUnlockProfileViewModel2
import conversations.dummy.DummyHomeViewModel
import invitation.IntroViewModel
import invitation.SendContactInviteViewModel
import pendingrequests.PendingRequestsViewModel
import followpath.FollowPathRequestViewModel
import repository.RecordingRepository
import app.rating.GoogleReviewRequester
import com.google.android.play.core.review.ReviewManagerFactory
import com.telvero.android.conversations.chat.ChatNavigationController
import com.telvero.android.conversations.media_capture.MediaCaptureNavigationController
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Loading appModule requires Koin to be started with an Android context, because the review
 * requester and notification handler definitions call androidContext() and androidApplication(),
 * which throw when none was given.
 */
val appModule = module {


    // Definition values passed as definition = run with the Koin Scope as their receiver, so their
    // own get() calls resolve against the same container as the inline lambdas here.
    viewModel(definition = ConversationsViewModelFactory)

    viewModel(definition = MainViewModelDefinition)
    viewModel(definition = TutorialCheckerViewModelDefinition)
    viewModel { ChatHeaderViewModel(get(),) }
    viewModel { CreateGroupViewModel(get(), get()) }
    viewModel(definition = CreateGroupNameViewModelFactory)
    viewModel(definition = DeletedUserChatViewModelDefinition)
    viewModel(definition = AudioViewModelFactory)
    // View model instances are kept per ViewModelStoreOwner, so two screens get separate
    // instances; anything they must share has to come from a single definition.
    viewModel { AudioRecordingViewModel(get(), get()) }
    viewModel { RecordingResultViewModel(get()) }
    // The recorder screen and its result screen share the send-or-discard decision.
    single { RecordingRepository() }
    viewModel(definition = FourServiceViewModelDefinition)
    viewModel { InviteVeldelixViewModel(get(), get()) }
    viewModel(definition = FiveServiceViewModelDefinition)
    viewModel { IntroViewModel(get(), get(), get()) }
    viewModel { ContactUsViewModel(get()) }
    viewModel { SendFeedbackViewModel(get(), get(), get()) }
    viewModel(definition = StateViewModelFactory)
    viewModel(definition = ProfileViewModelFactory)
    viewModel(definition = VeldeLixInvitationsViewModelFactory)
    viewModel(definition = EnterInviteCodeViewModelFactory)
    viewModel(definition = KidSendInvitationViewModelFactory)
    viewModel(definition = SelectFamilyMembersViewModelFactory)
    viewModel(definition = ContactKidInvitationsViewModelFactory)
    viewModel(definition = InvitationViewModelFactory)
    viewModel(definition = ComposedViewModelDefinition)
    viewModel(definition = SingleDependencyViewModelDefinition)
    viewModel(definition = MultiDependencyViewModelDefinition)
    viewModel(definition = PairViewModelDefinition)
    viewModel(definition = ListViewModelDefinition)
    viewModel(definition = DetailViewModelDefinition)
    viewModel(definition = FiveDependencyViewModelDefinition)
    viewModel(definition = InvitationViewModelDefinition)
    viewModel(definition = ThreeServiceViewModelDefinition)
    viewModel(definition = UpdateEmailFieldViewModelDefinition)
    viewModel(definition = EmptyViewModelDefinition)
    viewModel(definition = VerifyCodeViewModelDefinition)
    viewModel(definition = UpdateContactViewModelDefinition)

    viewModel(definition = ChatMessageViewModelFactory)
    viewModel(definition = MediaViewModelFactory)
    viewModel(definition = GifsViewModelFactory)
    viewModel(definition = EmojisViewModelFactory)
    viewModel(definition = PlayerSelectionViewModelFactory)
    viewModel(definition = ReactionViewModelFactory)
    viewModel(definition = NotificationViewModelFactory)
    // viewModelOf builds from the constructor reference and fills each constructor parameter with
    // get(), so a new parameter on one of these classes needs a matching binding but no edit here.
    viewModelOf(::PLGWarningViewModel)
    viewModelOf(::SendContactInviteViewModel)
    viewModelOf(::ConversationActivityViewModel)
    viewModel(definition = DualDependencyViewModelDefinition)


    viewModelOf(::DummyHomeViewModel)
    viewModelOf(::CommonUnlockProfileViewModel)
    viewModelOf(::CommonUnlockProfileViewModel2)
    viewModelOf(::QRCodeViewModel)
    viewModelOf(::CompanionViewModel)
    viewModelOf(::SharePublicationViewModel)
    viewModelOf(::ScorecardActivitiesViewModel)
    // ConversationViewModelFactory returns a MediaCaptureViewModel, so this entry is where
    // MediaCaptureViewModel is obtained.
    viewModel(definition = ConversationViewModelFactory)
    viewModelOf(::NavigationViewModel)
    viewModelOf(::HouseholdViewModel)
    viewModelOf(::OtherFamilyViewModel)
    viewModelOf(::PendingRequestsViewModel)
    viewModelOf(::AlviVanRequestsViewModel)
    viewModelOf(::FollowPathRequestViewModel)
    viewModelOf(::JalriZoViewModel)
    factory { MediaCaptureNavigationController(get()) }
    // The explicit type argument registers the binding under AudioMessagePlayer, so consumers must
    // request that type; factory means each injection gets a new player.
    factory<AudioMessagePlayer>(definition = ContextFactoryDefinition)
    // The voice-effect runner the audio message player applies effects with.
    factory { AudioFxProcessor() }
    // Registered under AudioRecorder in the same way, with a new recorder for each request.
    factory<AudioRecorder>(definition = ChannelFactoryDefinition)
    // The explicit type arguments register these bindings under the JalriZo use cases.
    factory(definition = JalriZoDepsFactory)
    factory(definition = JalriZoRequestFactory)
    // get<SendAnalyticsEvent>() resolves that binding each time an interactor is created; without
    // one in the started modules the request fails.
    factory { JalriZoAnalyticsInteractor(get<SendAnalyticsEvent>()) }

    // single definitions are created lazily on first request and then reused for the life of the
    // Koin container, so any state they hold is shared by every consumer.
    single(definition = EmptySingletonDefinition)
    // ReviewManagerFactory.create runs once, on first request, so in-app review requests all go
    // through one ReviewManager.
    single { GoogleReviewRequester(ReviewManagerFactory.create(androidContext())) }
    // The chat screen maps conversations through this stateless object.
    single { ConversationMapper }
    // Declared as factory, so each injection receives its own AuthTokenMappings, unlike the
    // singletons around it.
    factory { AuthTokenMappings() }
    single(definition = ApiKeyProviderDefinition)
    single(definition = ActiveEffectsReaderDefinition)
    single(definition = PremiumTabCheckerDefinition)

    // All nine arguments are resolved together on first request; each get() takes its type from
    // the constructor parameter at that position, so every parameter type needs its own binding.
    single { NotificationHandler(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get()) }


    factoryOf(::HouseholdItemsBuilder)
    factory(definition = AccountFactoryDefinition)
    factory(definition = PlaybackFactoryDefinition)
    factoryOf(::ProfileDataLoader)
    factory(definition = StickersRequestDefinition)
    factory(definition = CustomStickersRequestDefinition)

    factory(definition = CustomEmojiSourceDefinition)

    factory(definition = ChatNavigationDefinition)
    factory(definition = TenorGifSignatureDefinition)
    factory(definition = ThreeServiceFactoryDefinition)
    factory(definition = EmptyFactoryDefinition)

    // Each request for EmptyState gets a new instance from EmptyStateFactory.
    factory(definition = EmptyStateFactory)
    factory(definition = SendAnalyticsUserPropertiesFactory)
}
