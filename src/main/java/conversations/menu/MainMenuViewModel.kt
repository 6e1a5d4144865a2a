package conversations.menu

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.conversations.household.HouseholdItemsBuilder
import app.marketplace.MarketplaceInteractors
import app.signout.SignOutCompletely
import app.signup3.UpdateCurrentChildAccount
import app.ui.SingleLiveEvent
import app.videocall2.DispatcherHolder
import app.wallet.SubscriptionInfoSource
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.Account
import com.telvero.android.domain.auth.repository.model.AuthToken
import conversations.ConversationsViewModelDeps
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import kotlinx.coroutines.launch

class MainMenuViewModel(
    val accountId: HouseholdItemsBuilder,
    private val accountRepository: GetCurrentAccountInteractor,
    private val authRepository: GetAuthTokenInteractor,
    private val tokenRepository: SignOutCompletely,
    private val analytics: ConversationsViewModelDeps,
    val navigator: UpdateCurrentChildAccount,
    val badgeCounter: BadgeCounter,
    val userRepository: SubscriptionInfoSource,
    val notifier: DispatcherHolder,
    val clubRepository: MarketplaceInteractors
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
}
