/*
 * Holds the home screen's conversation, companion and account state in LiveData and turns UI click
 * events into one-time navigation effects sent through events. Each piece of work runs as a
 * coroutine in viewModelScope. Helper classes and suspend functions get this instance and read its
 * injected dependencies and its authToken and account fields, so those fields are shared state.
 * onTokenLoaded and onAccountLoaded are staged hooks: the first logs the home-screen view and then
 * updates the cache expiry, and the second starts the subscriptions and then publishes presence.
 * authToken must be set before userType is first read.
 */
package conversations

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.SendAnalyticsEvent
import analytics2.SendAnalyticsUserProperties
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue
import app.companions3.CheckNewlyAddedCompanions
import app.companions3.GetCompanions
import app.conversations.notification.NotificationHandler
import app.holder.SourceHolder
import app.marketplace.MarketplaceInteractors
import app.messaging3.ConversationSubscriptions
import app.messaging3.ConversationUpdater
import app.socket.subscribe.ConnectivityStatusPublisher
import app.socket.subscribe.NotificationSubscriber
import app.socket.subscribe.SocketClientHolder
import app.socket.subscribe.VideoCallNotificationSubscriber
import app.state.UiState
import app.ui.SingleLiveEvent
import app.videocall2.CallEventHandler
import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.Account
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.companions.model.Companion
import conversations.ConversationsEvent.AddClickedEvent
import conversations.ConversationsEvent.AddKidClickedEvent
import conversations.ConversationsEvent.NewChatClickedEvent
import conversations.ConversationsEvent.OnChatItemClicked
import conversations.ConversationsEvent.OnCompanionItemClicked
import conversations.ConversationsEvent.PathStoreClickedEvent
import conversations.ConversationsEvent.ProfileClickedEvent
import conversations.ConversationsEvent.SettingsClickedEvent
import conversations.ConversationsEvent.ShowSignInEvent
import conversations.ConversationsNavigationState.AccountErrorEffect
import conversations.ConversationsNavigationState.OpenCompanionEffect
import conversations.ConversationsNavigationState.OpenConversationEffect
import conversations.ConversationsNavigationState.OpenNewChatEffect
import conversations.ConversationsNavigationState.OpenPathStoreEffect
import conversations.ConversationsNavigationState.OpenProfileEffect
import conversations.ConversationsNavigationState.OpenSettingsEffect
import conversations.ConversationsNavigationState.ShowSignInEffect
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage2.SharedPrefsInteractor

/**
 * The dependencies are internal so that helpers in this package can reach them through the
 * instance. Each one is known by its type rather than its name: membersRepository supplies the
 * auth token, pathRepository the companions, and accountRepository the current account.
 */
class ConversationsViewModel(
    internal val membersRepository: GetAuthTokenInteractor,
    internal val pathRepository: GetCompanions,
    internal val pathStore: ConversationSubscriptions,
    internal val accountRepository: GetCurrentAccountInteractor,
    internal val analytics: SendAnalyticsEvent,
    internal val resourceProvider: SharedPrefsInteractor,
    internal val featureFlags: SendAnalyticsUserProperties,
    internal val dispatcher: ConnectivityStatusPublisher,
    internal val preferences: NotificationSubscriber,
    internal val stringProvider: VideoCallNotificationSubscriber,
    internal val logger: NotificationHandler,
    internal val childRepository: ConversationUpdater,
    private val settingsStore: SocketClientHolder,
    internal val companionRepository: CallEventHandler,
    internal val pathStoreRepository: MarketplaceInteractors,
    private val accountSyncer: SourceHolder,
) : ViewModel() {

    /**
     * Both fields stay null until they are assigned outside this class. userType reads authToken.
     */
    internal var authToken: AuthToken? = null
    internal var account: Account? = null

    // Exposes the conversations to the Ui.
    val conversationsLive = MutableLiveData<UiState<ConversationListItem>>(UiState.Loading)
    // Exposes the companions to the Ui.
    val companionsLive = MutableLiveData<UiState<Companion>>(UiState.Loading)
    // Exposes paths added to the Ui.
    var pathsAddedLive = MutableLiveData(false)
    // Exposes the account to the Ui.
    val accountLive = MutableLiveData<Account>()
    /**
     * Starts false, and nothing in this class changes it.
     */
    var showHintLive = MutableLiveData(false)
    internal var selectedId: Int? = null


    // Maps the auth token type to an analytics user type value.
    private val userType = lazy {
        // A lazy value is computed once, on the first read of value. If authToken is still null
        // then, the cached result is null for the life of the view model, and sendPageViewAnalytic
        // never sends. For example, a CHILD token read first gives USER_TYPE_CHILD.
        when (authToken?.type) {
            AuthToken.Type.ADULT -> AnalyticsValue.USER_TYPE_ADULT
            AuthToken.Type.CHILD -> AnalyticsValue.USER_TYPE_CHILD
            else -> null
        }
    }

    // Dispatches a state of effects which are one-time events for the Ui to consume.
    val events = SingleLiveEvent<ConversationsNavigationState>()

    /**
     * These two coroutines run side by side and are not ordered against each other. Both are
     * cancelled when the view model is cleared.
     */
    init {
        viewModelScope.launch { subscribeForCurrentUserUpdates() }
        viewModelScope.launch { accountSyncer.source.execute() }
    }

    // Dispatch any action event from the Ui to operate on the data layer and dispatch an effect for the Ui if applicable.
    fun onClick(click: ConversationsEvent) {
        // Any event type that is not matched here falls to else and is ignored.
        when (click) {
            is OnChatItemClicked -> {
                val args = ConversationArgs.ChatArgs(
                    id = click.chatId,
                    isOneOnOne = click.isOneOnOne
                )
                // Only unread chats start MessageReadCoroutine. It is launched and not awaited, so
                // the open effect below is posted at once.
                if (click.isUnread) {
                    viewModelScope.launch { MessageReadCoroutine(this@ConversationsViewModel).run() }
                }
                // Setting value on LiveData must happen on the main thread. onClick is called from
                // the UI, which meets that rule.
                events.value = OpenConversationEffect(args)
            }
            is OnCompanionItemClicked -> events.value = OpenCompanionEffect(click.args)
            is ShowSignInEvent -> events.value = ShowSignInEffect
            is SettingsClickedEvent -> events.value = OpenSettingsEffect
            is ProfileClickedEvent -> events.value = OpenProfileEffect
            is AddClickedEvent -> viewModelScope.launch { handleAddClicked() }
            is NewChatClickedEvent -> events.value = OpenNewChatEffect
            is PathStoreClickedEvent -> events.value = OpenPathStoreEffect
            is AddKidClickedEvent -> viewModelScope.launch { handleOnAddKidClick() }
            is ConversationsEvent.CreateGroupClickedEvent -> events.value = ConversationsNavigationState.OpenCreateGroupEffect
            is ConversationsEvent.InviteVeldelixClickedEvent -> events.value = ConversationsNavigationState.OpenPlgInvitationEffect
            is ConversationsEvent.InviteClickedEvent -> events.value = ConversationsNavigationState.OpenInvitationActivityEffect
            is ConversationsEvent.KidInviteClickedEvent -> events.value = ConversationsNavigationState.OpenInvitationEffect
            else -> Unit
        }
    }

    fun onSearch(query: String) {
        // The query is passed unchanged to LogHomeScreenAnalytics, which is invoked as a function.
        viewModelScope.launch { LogHomeScreenAnalytics(this@ConversationsViewModel, query)() }
    }

    // Entry points of the home screen; each runs its use case in viewModelScope.
    fun start(isDummyAccountLinked: Boolean) {
        // The flag is passed straight through to startCoroutine.
        viewModelScope.launch { startCoroutine(isDummyAccountLinked) }
    }

    fun silentRefresh() {
        viewModelScope.launch { silentRefreshCompanionsAndConversations() }
    }

    fun refreshConversations() {
        viewModelScope.launch { refreshConversationsSuspend() }
    }

    fun refreshCurrentAccount() {
        viewModelScope.launch { refreshCurrentAccountJob() }
    }

    fun logUserProperties() {
        viewModelScope.launch { logUserPropertiesCoroutine() }
    }

    // Once the token is read: the home-screen view is logged and the GIF cache expiry kept current.
    internal suspend fun onTokenLoaded() {
        // The home-screen view is awaited before the cache expiry update begins.
        HomeScreenViewCoroutine(this).run()
        updateTenorCacheTTL()
    }

    // Once the account is loaded: companions, message and call notifications, then presence.
    internal suspend fun onAccountLoaded() {
        // These three launches are not awaited and keep running. Only publishOnlineStatusSuspend
        // holds up the caller, so this function returns once presence has been published.
        viewModelScope.launch { subscribeToCompanions() }
        viewModelScope.launch { SubscribeMessageNotifications(this@ConversationsViewModel)() }
        viewModelScope.launch { SubscribeVideoCallNotifications(this@ConversationsViewModel)() }
        publishOnlineStatusSuspend()
    }

    // Sends the adult's answer to the onboarding prompt to add a child.
    fun sendOnboardingAdultToAddChildAnalytics(answeredYes: Boolean) {
        viewModelScope.launch {
            // The answer goes as AnalyticsParam.ANSWER, with YES for true and NO for false.
            analytics.sendEventWithUserType(
                AnalyticsEvent.ONBOARDING_ADULT_TO_ADD_CHILD,
                AnalyticsParam.ANSWER,
                if (answeredYes) AnalyticsValue.YES else AnalyticsValue.NO
            )
        }
    }

    // Fetches the account and dispatches an effect to the Ui if there's an error.
    internal suspend fun loadAccount(refresh: Boolean): Account? {
        // refresh is passed to the interactor as is.
        val result = accountRepository.getCurrentAccount(refresh)
        // Only Resource.Success updates accountLive and returns the account.
        return if (result is Resource.Success) {
            accountLive.value = result.value
            result.value
        } else {
            // Any result that is not a success posts AccountErrorEffect and returns null.
            // accountLive keeps whatever value it had before.
            events.value = AccountErrorEffect; null
        }
    }

    // Checks for newly added paths and exposes the result to the Ui.
    fun checkForNewPathsAdded() {
        viewModelScope.launch {
            // The check runs on the IO dispatcher and finishes before collection starts.
            withContext(Dispatchers.IO) { CheckNewlyAddedCompanions(pathRepository)() }
            // collect suspends for as long as loading emits, so this coroutine stays alive until
            // the scope is cancelled. Each call to checkForNewPathsAdded starts its own collector.
            pathRepository.loading.collect { pathsAddedLive.value = it }
        }
    }

    fun sendProfileAnalytics() {
        viewModelScope.launch { LogViewProfileEvent(this@ConversationsViewModel).logProfileView() }
    }

    fun resetMixpanel() {
        viewModelScope.launch { ResetMixpanelCoroutine(this@ConversationsViewModel).resetMixpanel() }
    }

    fun logDrawerViewAnalytics(screenName: String) {
        viewModelScope.launch { LogDrawerViewAnalytics(this@ConversationsViewModel, screenName)() }
    }

    fun sendPageViewAnalytic() {
        viewModelScope.launch {
            // If userType resolves to null, apply is skipped and no PATH_STORE_VIEW event is sent.
            userType.value?.apply { analytics.sendEventWithUserType(AnalyticsEvent.PATH_STORE_VIEW, AnalyticsParam.USER_TYPE, this) }
        }
    }
}
