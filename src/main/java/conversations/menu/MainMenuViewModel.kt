package conversations.menu

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.conversations.household.HouseholdItemsBuilder
import app.marketplace.MarketplaceInteractors
import app.signout.SignOutCompletely
import app.signup3.UpdateCurrentChildAccount
import app.signup3.UpdateProfilePhotoContinuation
import app.ui.SingleLiveEvent
import app.videocall2.DispatcherHolder
import app.util2.AppUtils
import app.wallet.SubscriptionInfoSource
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.Account
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.wallet.model.SubscriptionStatus
import com.telvero.android.navigation.ContactProfile
import conversations.ConversationsViewModelDeps
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import kotlinx.coroutines.launch
import java.io.File

/**
 * Drives the home screen's drawer: the account header, the menu entries with the pending-requests
 * badge, and the navigation each entry and header button asks for.
 */
class MainMenuViewModel(
    val householdItemsBuilder: HouseholdItemsBuilder,
    internal val accountRepository: GetCurrentAccountInteractor,
    private val authRepository: GetAuthTokenInteractor,
    private val signOutCompletely: SignOutCompletely,
    private val conversationsDeps: ConversationsViewModelDeps,
    val updateCurrentChildAccount: UpdateCurrentChildAccount,
    val badgeCounter: BadgeCounter,
    val subscriptionInfoSource: SubscriptionInfoSource,
    val dispatchers: DispatcherHolder,
    val marketplaceInteractors: MarketplaceInteractors
) : ViewModel() {
    var account: Account? = null
    val events = SingleLiveEvent<MainMenuEvent>()
    val menuItems = MutableLiveData<List<MainMenuState>>()
    val userInfo = MutableLiveData<MainMenuUserInfo>()
    val isAdult = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
    val notificationCount = MutableLiveData<Int?>()

    private suspend fun isAdultAccount(): Boolean {
        // A missing token counts as not adult, the same as any other token type.
        return authRepository.getToken()?.type == AuthToken.Type.ADULT
    }

    suspend fun getCurrentAccount(useCache: Boolean): Account? {
        // Any result other than Resource.Success yields null, so a failed lookup looks the same as
        // having no account.
        return (accountRepository.getCurrentAccount(useCache) as? Resource.Success)?.value
    }

    /**
     * Runs in viewModelScope, so an unfinished click action is cancelled when the ViewModel is
     * cleared.
     */
    fun onClick(click: MenuAction) {
        viewModelScope.launch {
            handleClickAction(click)
        }
    }

    /**
     * Each call starts its own coroutine, so refreshes that overlap are not merged and may finish
     * in any order.
     */
    fun refresh() {
        viewModelScope.launch {
            loadMenuItems()
        }
    }

    fun loadUserData(refresh: Boolean) {
        viewModelScope.launch { loadUserDataAction(refresh) }
    }

    fun subscribeToCurrentUserUpdates() {
        viewModelScope.launch { subscribeForCurrentUserUpdates(this) }
    }

    /** Uploads the cropped [file] as the user's new picture, then reloads the header. */
    fun onNewPhotoCropped(file: File) {
        viewModelScope.launch {
            UpdateProfilePhotoContinuation(updateCurrentChildAccount, file)()
            loadUserDataAction(true)
        }
    }

    fun setupPendingRequests() {
        viewModelScope.launch { pendingRequestSetup() }
    }

    /**
     * Builds the adult or kid entries; the requests entry carries the pending count, counted from
     * the badge counter's sources.
     */
    internal suspend fun loadMenuItems() {
        val counter = with(badgeCounter) {
            PendingRequestsCounter(veldeLixInvitations, invitations, kidInvitations, permissionDependencies, currencyRequests, dispatchers)
        }
        menuItems.value = MainMenuItemsFetcher(GetMainMenuItems(counter, subscriptionInfoSource, accountRepository, dispatchers)).fetch()
    }

    /** Publishes the header's name and photo; a failed account lookup leaves them as they are. */
    internal suspend fun loadUserDataAction(refreshImage: Boolean) {
        val current = getCurrentAccount(refreshImage) ?: return
        account = current
        isAdult.value = isAdultAccount()
        userInfo.value = MainMenuUserInfo(current.firstName, AppUtils.getThumbnailUrl(current.profilePicture?.id))
    }

    private suspend fun contactProfile(): ContactProfile? {
        val current = account ?: getCurrentAccount(false) ?: return null
        val type = if (isAdultAccount()) ContactProfile.ContactType.ADULT else ContactProfile.ContactType.KID
        return ContactProfile(type, current.id, AppUtils.getThumbnailUrl(current.profilePicture?.id), current.firstName, current.lastName)
    }

    /**
     * Entry types follow the menu's titles (ai.brarelio.ar.MiscUtils): 1 requests, 2 my profile,
     * 3 my household, 4 family and friends, 5 other friends and family, 6 market, 7 settings,
     * 8 help center, 9 change PIN, 10 feedback. Actions without a destination post nothing.
     */
    internal suspend fun handleClickAction(click: MenuAction) {
        val event = when (click) {
            is MenuAction.Item -> when (click.type) {
                1 -> MainMenuEvent.NavigateToInbox
                2 -> MainMenuEvent.NavigateToMyProfile(contactProfile() ?: return)
                3, 4 -> MainMenuEvent.NavigateToClub
                5 -> MainMenuEvent.NavigateToFeedback
                6 -> MainMenuEvent.NavigateToInvite
                7 -> MainMenuEvent.NavigateToLogin
                8 -> MainMenuEvent.NavigateToHelpCenter()
                9 -> MainMenuEvent.NavigateToChangePin(contactProfile() ?: return)
                10 -> MainMenuEvent.NavigateToChangeName
                else -> return
            }
            // The club row: members manage their membership, everyone else is offered one.
            MenuAction.Inbox -> {
                val club = menuItems.value?.filterIsInstance<MainMenuState.TelveroClub>()?.firstOrNull()
                val isMember = club != null && club.subscriptionStatus != SubscriptionStatus.DEFAULT
                if (isMember) MainMenuEvent.NavigateToWallet else MainMenuEvent.NavigateToSearch
            }
            // The photo sheet's options: take a photo, pick one from the gallery.
            MenuAction.Feedback -> MainMenuEvent.NavigateToPrivacy
            MenuAction.Invite -> MainMenuEvent.NavigateToDeleteAccount
            MenuAction.Profile -> MainMenuEvent.NavigateToSettings
            MenuAction.Home -> MainMenuEvent.OpenMenu(isAdultAccount())
            MenuAction.Club -> MainMenuEvent.ShowChangeAvatarDialog(account?.profilePicture != null)
            MenuAction.Search -> {
                val current = account ?: getCurrentAccount(false) ?: return
                val code = conversationsDeps.connectivityMonitor.execute(listOf(current.id)) as? Resource.Success ?: return
                MainMenuEvent.NavigateToMagicCode(code.value.id, current.firstName)
            }
            // A solo adult is warned before signing out; others confirm in the sign-out sheet.
            MenuAction.Logout -> {
                if (account?.isSolo == true) MainMenuEvent.NavigateToTerms else MainMenuEvent.NavigateToSubscription
            }
            MenuAction.SignOutCompletely -> {
                signOutCompletely.execute()
                MainMenuEvent.NavigateUp
            }
            else -> return
        }
        events.value = event
    }
}
