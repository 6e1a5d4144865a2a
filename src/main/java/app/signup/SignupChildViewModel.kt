package app.signup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutine.CoroutineUtils
import app.signup3.CheckDummyMagicCode
import app.signup3.FamilyMemberLoader
import app.signup3.GetSentVeldeLixInvitation
import app.ui.LoadResult
import app.ui.SingleLiveEvent
import analytics2.RegistrationAnalyticsInteractor
import com.telvero.android.domain.Resource
import domain.auth.interactor.GetCurrentAccountInteractor
import domain.auth.interactor.AcceptConsent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import storage2.SharedPrefsInteractor

class SignupChildViewModel(
    val accountRepository: GetCurrentAccountInteractor,
    val linkRepository: FamilyMemberLoader,
    val profileRepository: GetSentVeldeLixInvitation,
    val codeRepository: AcceptConsent,
    val lastSeparator: String,
    val dummyCodeRepository: CheckDummyMagicCode,
    val sharedStorage: SharedPrefsInteractor,
    val signupService: RegistrationAnalyticsInteractor
) : ViewModel() {
    internal final val consentState = SingleLiveEvent<Pair<String, Boolean>>()
    internal final val navigationEvents = SingleLiveEvent<Int>()
    internal final val resourceState = SingleLiveEvent<Resource<*>>()
    /** State of the first, empty step while the family is loaded. */
    internal final val loaderState = SingleLiveEvent<LoadResult>()
    /**
     * Helpers receive viewModelScope through a lambda, so their work is tied to this ViewModel's
     * lifetime.
     */
    internal val coroutineUtils = CoroutineUtils {
        viewModelScope
    }
    /**
     * Guards InitializeData and is set only after a successful load, so failed loads are retried.
     */
    internal var accountLoaded = false
    internal var firstName: String? = null
    internal var isSameDevice = false
    /**
     * Loads the account, the family and the sent co-parent invitations, then asks the other
     * adults' consent or moves on to the dummy-link check.
     */
    fun startSignupChildFromBuffer(): Job = viewModelScope.launch {
        loaderState.value = LoadResult.Loading
        StartChildSignupJob(this@SignupChildViewModel)
        loaderState.value = LoadResult.Completed
    }

    /** A dummy kid is being linked: its saved key is checked, then the names step or the key step comes next. */
    fun startSignupChildFromDummy() {
        viewModelScope.launch { InitializeData() }
        viewModelScope.launch { CheckSavedDummyProfileKey() }
    }

    /** Accepts the consent that [codeOrUrl], the opening link, carries; null only loads the account. */
    fun startSignupChildFromExternal(codeOrUrl: String?) {
        viewModelScope.launch { startSignupChild(this@SignupChildViewModel, codeOrUrl) }
    }

    /** Reads whether the dummy kid is being linked on this same device. */
    fun startSameDeviceLinkingCheck() {
        viewModelScope.launch { CheckSameDeviceLinking() }
    }

    /**
     * A null input still launches; the analytics call is cancelled if the ViewModel is cleared.
     */
    internal fun processInput(input: String?) {
        viewModelScope.launch {
            logSignUpScreenAnalytics(input.orEmpty())
        }
    }
}
