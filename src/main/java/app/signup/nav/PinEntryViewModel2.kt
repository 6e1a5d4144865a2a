/*
 * Drives the PIN entry screen for switching to a family member: start loads the member,
 * onPinEntered logs analytics and swaps auth tokens, and navigateBack routes by whether a token
 * exists. The public methods launch on viewModelScope and delegate to top-level continuation
 * functions, which read and write this model's LiveData. selectedMember, set by getFamilyMember,
 * must be loaded before PIN entry or forgot-PIN handling can act on the member's role. Results
 * reach the UI as single-shot events, and loading is shown during token exchanges.
 */
package app.signup.nav

import analytics2.SendAnalyticsEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.auth.interactor.FamilyToAdultTokenInteractor
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.VerifyAndChangeEmailInteractor
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.FamilyMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.caltalin.CaltaLin
import app.signup3.GetFamilyMember
import app.signup3.GetFamilyMemberCoroutine
import app.ui.LiveEventUtils
import app.ui.SingleLiveEvent
import app.util2.AppUtils

class PinEntryViewModel2(
    val familyMemberRepository: GetFamilyMember,
    val familyToAdultUseCase: FamilyToAdultTokenInteractor,
    val adultToChildUseCase: VerifyAndChangeEmailInteractor,
    val authTokenUseCase: GetAuthTokenInteractor,
    val analyticsTracker: SendAnalyticsEvent,
) : ViewModel() {
    val scope = CaltaLin({ viewModelScope })
    val loading = MutableLiveData<Boolean>()
    /**
     * Holds the member whose PIN is being entered; its role picks the token path, the analytics
     * label and the forgot-PIN event.
     */
    val selectedMember = MutableLiveData<FamilyMember>()
    /**
     * Holds the thumbnail URL built from the member's profile picture id.
     */
    val profilePictureId = MutableLiveData<String>()
    val errorEvent = SingleLiveEvent<Resource<*>>()
    val successEvent = SingleLiveEvent<Unit>()
    val kidEvent = SingleLiveEvent<Unit>()
    val adultEvent = SingleLiveEvent<Unit>()
    val messageEvent = SingleLiveEvent<String>()
    val authenticatedEvent = SingleLiveEvent<Unit>()
    val unauthenticatedEvent = SingleLiveEvent<Unit>()
    val resetEvent = SingleLiveEvent<Unit>()
    val dismissEvent = SingleLiveEvent<Unit>()
    /**
     * Runs the kid token exchange on the IO dispatcher. Success fires successEvent and leaves
     * loading true; failure publishes the Resource to errorEvent and clears loading.
     */
    suspend fun adultOrFamilyToChildToken(familyMember: Int, adultMemberId: Int) {
        loading.value = true
        val result = withContext(Dispatchers.IO) {
            adultToChildUseCase.execute(
                familyMember, adultMemberId
            )
        }
        when (result) {
            is Resource.Success -> {
                LiveEventUtils.fire(successEvent)
            }

            else -> {
                LiveEventUtils.publish(errorEvent, result)
                loading.value = false
            }
        }
    }
    /**
     * Follows the same flow and loading rules as the kid exchange, but uses the family-to-adult
     * use case.
     */
    suspend fun familyToAdultToken(familyMember: Int, adultMemberId: Int) {
        loading.value = true
        val result = withContext(Dispatchers.IO) {
            familyToAdultUseCase.execute(
                familyMember, adultMemberId
            )
        }
        when (result) {
            is Resource.Success -> {
                LiveEventUtils.fire(successEvent)
            }

            else -> {
                LiveEventUtils.publish(errorEvent, result)
                loading.value = false
            }
        }
    }
    /**
     * Fetches the member on the IO dispatcher. Back on the caller's context, a success stores the
     * member and its thumbnail URL; any other Resource is returned as is, and state is left
     * unchanged.
     */
    suspend fun getFamilyMember(memberId: Int): Resource<FamilyMember> {
        val member = withContext(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            (GetFamilyMemberCoroutine(familyMemberRepository, memberId)() as Resource<FamilyMember>)
        }
        when (member) {
            is Resource.Success -> {
                selectedMember.value = member.value
                profilePictureId.value =
                    AppUtils.getThumbnailUrl(member.value.profilePicture?.id)
            }

            else -> Unit
        }
        return member
    }
    var pendingCode: String? = null
    var pendingFamilyMemberId: Int? = null

    /** Loads member [memberId], whose PIN is asked next. */
    fun start(memberId: Int) {
        viewModelScope.launch { _start(this@PinEntryViewModel2, memberId) }
    }

    /** Logs a screen view of [screenName] with the selected member's role. */
    fun logAccountSwitchScreenAnalytics(screenName: String) {
        viewModelScope.launch { _logAccountSwitchScreenAnalytics(this@PinEntryViewModel2, screenName) }
    }

    /**
     * Leaves the screen through _navigateBack, which chooses the event by whether an auth token is
     * stored.
     */
    fun navigateBack() {
        viewModelScope.launch { _navigateBack(this@PinEntryViewModel2) }
    }

    /** Swaps tokens for the selected member once their [pin] is complete. */
    fun onPinEntered(pin: Int) {
        viewModelScope.launch { _pinEntered(this@PinEntryViewModel2, pin) }
    }

    /**
     * An adult who forgot the PIN resets it by e-mail (kidEvent opens that screen); a kid is told
     * to ask a grown-up (adultEvent shows that message).
     */
    fun onForgotPin() {
        if (selectedMember.value?.role == FamilyMember.Role.ADULT) {
            LiveEventUtils.fire(kidEvent)
        } else {
            LiveEventUtils.fire(adultEvent)
        }
    }
}
