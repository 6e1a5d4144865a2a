package app.signup

import app.signup2.VeldelixSignupDraft
import app.signup2.SignUpResult
import analytics2.RegistrationAnalyticsInteractor
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.file.media.GetImageSizeKt
import app.file.media.UploadImageFile
import app.messaging3.AddDeviceInteractor
import app.messaging3.FirebaseTokenProvider
import app.signup2.ChildSignupDraft
import app.signup2.ParentSignupDraft
import app.signup2.SignupDraft
import app.signup3.CreateChildAccount
import app.signup3.DraveTroAccount
import app.signup3.ServiceHolder
import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType
import app.ui.SingleLiveEvent
import app.ui.emit
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.ui_components.model.AvatarView
import domain.auth.interactor.GetCurrentAdult
import domain.auth.interactor.GetDummyAuthToken
import domain.auth.interactor.GetDummyAuthTokenContinuation
import domain.auth.interactor.SaveAuthToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage2.SharedPrefsInteractor

class SignupViewModel(
    internal val accountRepository: ServiceHolder,
    internal val profileRepository: CreateChildAccount,
    internal val magicCodeStore: FirebaseTokenProvider,
    internal val tokenSaver: SaveAuthToken,
    internal val tokenSource: GetDummyAuthToken,
    internal val consentStore: AddDeviceInteractor,
    internal val analytics: RegistrationAnalyticsInteractor,
    internal val childRepository: DraveTroAccount,
    val sharedValues: SharedPrefsInteractor,
    val sessionManager: UploadImageFile,
    val deviceInfo: GetImageSizeKt,
    val resourceProvider: GetCurrentAdult
) : ViewModel() {

    var dummySignUp: Boolean = false

    var veldelixFlow: Boolean = false

    var dummyFlowSkipped: Boolean = false

    /**
     * Callers cast this to a specific draft type, and those casts throw if the current draft
     * differs.
     */
    var signUpInfo: SignupDraft = ParentSignupDraft()

    val createResultEvent = SingleLiveEvent<Resource<*>>()
    val errorEvent = SingleLiveEvent<Resource<*>>()
    val codeLiveData = MutableLiveData<String>()
    val stateLiveData = MutableLiveData<Boolean>()
    val loadingEvent = SingleLiveEvent<Boolean>()
    val backEvent = SingleLiveEvent<Boolean>()
    val navigateEvent = SingleLiveEvent<Unit>()
    val toggleEvent = SingleLiveEvent<Boolean>()
    val showDialogEvent = SingleLiveEvent<Boolean>()
    val dismissEvent = SingleLiveEvent<Unit>()
    val veldelixEvent = SingleLiveEvent<Unit>()
    val exitEvent = SingleLiveEvent<Unit>()
    val nextStepEvent = SingleLiveEvent<Unit>()
    val pendingDummyLive = MutableLiveData<Pair<String, Boolean>>()
    val snackbarEvent = SingleLiveEvent<Unit>()
    val openVeldelixEvent = SingleLiveEvent<Unit>()
    val openAvatarEvent = SingleLiveEvent<Unit>()
    val navDestinationEvent = SingleLiveEvent<Int>()
    val showDummyEvent = SingleLiveEvent<Boolean>()
    val avatarList = ArrayList<AvatarView>()

    /**
     * dummyMode takes priority over a pending code. With neither, nothing navigates, but
     * dummyFlowSkipped is still updated.
     */
    fun navigateAfterDummy(skipAvatar: Boolean = false, dummyMode: Boolean = false) {
        dummyFlowSkipped = skipAvatar
        if (dummyMode) {
            navDestinationEvent.value = R.id.firstLastNameFragment
        } else if (codeLiveData.value != null) {
            navDestinationEvent.value = R.id.codeConfirmationFragment
        }
    }

    /**
     * This is fire-and-forget, and callers are not told when it completes.
     */
    fun updateVeldelixFlag(signUpResult: Boolean) {
        viewModelScope.launch {
            createSignupCoroutine(this@SignupViewModel, signUpResult)
        }
    }

    /**
     * Starts the sign-up [result] names: a saved draft comes back as it was, else a co-parent
     * draft with the invitation's code and first name, or a new grown-up's draft. Accounts created
     * before the screen was recreated come back into the avatars.
     */
    fun init(result: SignUpResult) {
        val saved = result.getSavedStorage()?.toSignupDraft()
        when (result) {
            is SignUpResult.VeldeLixSignUp -> signUpInfo = saved ?: VeldelixSignupDraft().apply {
                setInviteCode(result.obteRelCode)
                firstName = result.firstName
            }
            is SignUpResult.ParentSignUp -> {
                signUpInfo = saved ?: ParentSignupDraft()
                result.createdAccount?.forEach { if (it !in avatarList) avatarList.add(it) }
            }
        }
    }

    /** Logs the entered birth year; [accepted] tells whether it passed. */
    fun onBirthYearEntered(birthYear: Int, accepted: Boolean) {
        viewModelScope.launch { BirthYearEntered(birthYear, accepted) }
    }

    /** Logs that the avatar step of a grown-up's or co-parent's sign-up was reached. */
    fun startAvatarStep() {
        viewModelScope.launch { AvatarStepCoroutine(this@SignupViewModel).run() }
    }

    /** Reads whether a dummy kid is being linked on this same device. */
    fun checkSameDeviceDummyLinking() {
        viewModelScope.launch { SameDeviceDummyLinkingCheckJob(this@SignupViewModel) }
    }

    /** The sign-up code of the emailed magic link [emailLink] fills the code step. */
    fun confirmEmailByLink(emailLink: String) = ConfirmEmailByLinkJob(this, emailLink)

    fun saveDummyKey(dummyKey: String) {
        viewModelScope.launch {
            createChildLinkToDummyCoroutine(this@SignupViewModel, dummyKey)
        }
    }

    fun finishSignUp(state: Boolean) {
        viewModelScope.launch {
            // saveDummyKey launches its own coroutine, so linking is not finished before the exit
            // or device-token step below.
            if (state) {
                val dummyProfileKey = getStoredDummyProfileKey()
                if (dummyProfileKey != null) {
                    saveDummyKey(dummyProfileKey)
                }
            }
            // Exactly one avatar, or a skipped dummy flow, leads to device registration. Any other
            // count, including zero, exits.
            if (avatarList.size != 1 && !dummyFlowSkipped) {
                exitEvent.emit()
            } else {
                viewModelScope.launch {
                    AddDeviceTokenJob(this@SignupViewModel)
                }
            }
        }
    }

    fun getFirstName(): String {
        val props = signUpInfo
        // Non-child drafts have no first name here and yield an empty string.
        return if (props !is ChildSignupDraft) "" else props.firstName
    }

    /**
     * Reads the string stored under "dummy-magic-code". The cast throws if the preferences layer
     * returns another value kind.
     */
    suspend fun getStoredDummyProfileKey(): String? {
        return (sharedValues.getValueFromPrefs(
            SharedValueType.TYPE_STRING,
            "dummy-magic-code"
        ) as SharedValue.SharedStringValue).value
    }

    /**
     * Starts a kid's draft for the adult [adult] who adds the kid, kept once among the sign-up's
     * avatars; [fromSignUpFlow] is false when the kid joins through a dummy-link step.
     */
    fun startNewDummyAvatarSignupPublic(adult: AvatarView, fromSignUpFlow: Boolean = true) {
        signUpInfo = ChildSignupDraft(fromSignUpFlow, hasPlg = false)
        if (adult !in avatarList) avatarList.add(adult)
    }

    /** Starts a kid's draft for linking a dummy kid by its key. */
    fun startDraveTroProfile() {
        signUpInfo = ChildSignupDraft(fromSignUpFlow = true, hasPlg = false)
    }

    /** Logs that the onboarding video was started. */
    fun playVideo() {
        viewModelScope.launch { OnboardingVideoStartedAction(this@SignupViewModel)() }
    }

    /** Logs that a grown-up chose to sign up from the onboarding video. */
    fun grownUp() {
        viewModelScope.launch { OnboardingGrownUpClickedAction(this@SignupViewModel)() }
    }

    /** A grown-up signs up: logs the choice and moves on to the onboarding video. */
    fun skipTapped() {
        viewModelScope.launch { SendAdultSignupAnalyticsAction(this@SignupViewModel)() }
        navDestinationEvent.value = R.id.action_identification_to_video
    }

    /** Logs that the choose-PIN step of an adult or co-parent sign-up was shown. */
    fun onChoosePinShown() {
        viewModelScope.launch { ChoosePinStep() }
    }

    /** Logs that the repeat-PIN step of an adult or co-parent sign-up was reached. */
    fun onRepeatPinStepReached() {
        viewModelScope.launch { onRepeatPinStepReachedCoroutine() }
    }

    /** Logs the kid's chosen PIN step; [dummyAccountLinked] tells a linked dummy kid apart. */
    fun onChildPinChosen(dummyAccountLinked: Boolean) {
        viewModelScope.launch { sendEnterChildPinCoroutine(this@SignupViewModel, dummyAccountLinked) }
    }

    /** Logs the kid's repeated PIN step; [dummyAccountLinked] tells a linked dummy kid apart. */
    fun sendRepeatChildPin(dummyAccountLinked: Boolean) {
        viewModelScope.launch { sendRepeatChildPinCoroutine(this@SignupViewModel, dummyAccountLinked) }
    }

    /** The kid's profile key: the invite code of a child draft, else the stored dummy key. */
    fun childProfileKey(): LiveData<String?> = liveData { ChildProfileKeyCoroutine(this@SignupViewModel).run(this) }

    fun logSignUpScreen(screen: String) {
        viewModelScope.launch {
            // Launched in viewModelScope, so the log is dropped if the ViewModel is cleared first.
            analytics.logScreenName(screen)
        }
    }

    suspend fun restoreDummyIfNeeded() {
        // The token is fetched on the IO dispatcher. A null result means there is no dummy token
        // to restore.
        val authToken: AuthToken? = withContext(Dispatchers.IO) {
            GetDummyAuthTokenContinuation(tokenSource).invoke()
        }
        // When no token is returned, the saved auth token is left unchanged.
        authToken?.let { token ->
            tokenSaver.execute(token.token, token.type)
        }
    }
}
