/*
 * Holds the dummy home screen's dependencies and UI state. Each entry point launches its work in
 * viewModelScope. Most of that work lives in extension functions and helper actions in this
 * package, which read the public fields. start loads the account and then collects the companion
 * list, and every successful emission calls loadCompanions. Results reach the UI through
 * single-shot events and companionsLiveData.
 */
package conversations.dummy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.companions3.GetCompanions
import app.companions3.GetScheduledPublicationsInteractor
import app.messaging3.AddDeviceInteractor
import app.messaging3.FirebaseTokenProvider
import app.ui.SingleLiveEvent
import analytics2.RegistrationAnalyticsInteractor
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.Account
import conversations.ConversationsViewModelDeps
import domain.auth.interactor.ClearDummyAuthTokenInteractor
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import domain.auth.interactor.SaveDummyAuthToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsValue
import kotlinx.coroutines.launch
import conversations.dummy.start as startJob

class DummyHomeViewModel constructor(
    val accountRepository: GetCurrentAccountInteractor,
    val settings: ConversationsViewModelDeps,
    val subscriptionRepository: RegistrationAnalyticsInteractor,
    val companionRepository: GetCompanions,
    val tokenRepository: GetAuthTokenInteractor,
    val authTokenStore: SaveDummyAuthToken,
    val companionDataSource: GetScheduledPublicationsInteractor,
    val clearDummyAuthToken: ClearDummyAuthTokenInteractor,
    val tracker: FirebaseTokenProvider,
    val eventTracker: AddDeviceInteractor
) : ViewModel() {
    /**
     * Becomes true only after a successful fetch. That makes loadCompanions post scheduled
     * publications at most once, while a failed fetch is retried on the next companion update.
     */
    var companionsLoaded = false

    val accountEvent = SingleLiveEvent<Account>()
    val showNewCompanionEvent = SingleLiveEvent<Unit>()
    val showFollowEvent = SingleLiveEvent<Unit>()
    val showPromoEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<String>()
    /**
     * Latest companion rows built by subscribeToCompanions, headed by an empty item.
     */
    val companionsLiveData = MutableLiveData<List<ConversationListItem>>()
    val companionsEvent = SingleLiveEvent<DummyHomeAction>()

    /**
     * Fetches scheduled publications on the IO dispatcher and posts them as a
     * DummyScheduledPublications action. Non-success results are dropped silently.
     */
    suspend fun loadCompanions() {
        if (companionsLoaded) return
        val companions = withContext(Dispatchers.IO) {
            companionDataSource.invoke()
        }
        when(companions) {
            is Resource.Success -> {
                companionsEvent.setValue(DummyHomeAction.DummyScheduledPublications(companions.value))
                companionsLoaded = true
            }
            else -> {}
        }
    }

    /** Loads the account (saving a dummy's token), then follows the companions list. */
    fun start() {
        // Calls the aliased extension. A plain start() here would resolve to this member and call
        // itself recursively.
        viewModelScope.launch { startJob() }
    }

    /** Checks whether the dummy account has been linked or merged meanwhile. */
    fun checkDummyAccountState() {
        viewModelScope.launch { checkDummyAccountStateCoroutine(this@DummyHomeViewModel) }
    }

    /** Loads (or makes) the profile key; it is posted to errorEvent for the key dialog. */
    fun requestMagicCode() {
        viewModelScope.launch { DummyProfileKeyLoader(this@DummyHomeViewModel).execute() }
    }

    /**
     * This and the analytics method below only launch their action. They return before it runs,
     * and the work is cancelled when the view model is cleared.
     */
    fun logScreenAnalyticsAction(screenName: String) {
        viewModelScope.launch { LogDummyScreenAnalyticsAction(this@DummyHomeViewModel, screenName).execute() }
    }

    fun sendBlockerAddButtonAnalytics(buttonType: AnalyticsValue) {
        viewModelScope.launch { BlockerAddButtonAnalyticsAction(this@DummyHomeViewModel, buttonType).execute() }
    }

    fun sendKeyFindHowClickAnalytics() {
        viewModelScope.launch { KeyFindHowClickAnalyticsAction(this@DummyHomeViewModel).execute() }
    }
}
