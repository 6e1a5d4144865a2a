package app.invitation.code

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import analytics2.SendAnalyticsEvent
import app.ui.SingleLiveEvent
import app.ui.setFlag
import com.telvero.android.domain.Resource
import domain.auth.interactor.GetCurrentAccountInteractor
import invite.interactor.GetContactCodes
import kotlinx.coroutines.launch

class EnterInviteCodeViewModel(
    val inviteRepository: GetContactCodes,
    val accountService: SendAnalyticsEvent,
    val familyRepository: GetCurrentAccountInteractor
) : ViewModel() {

    val canSubmit = MutableLiveData<Boolean>()

    val loading = MutableLiveData<Boolean>()

    // Input the current invite code.
    lateinit var currentCode: String

    // Invite code and its contacts, once the code was found.
    val selectFamilyMembers = SingleLiveEvent<SelectFamilyMemberParams>()

    // Result of the check code operation.
    val checkResult = SingleLiveEvent<Resource<*>>()

    // Fired when the account can't send invitations.
    val navigationEvent = SingleLiveEvent<Unit>()

    /**
     * Stores the trimmed code, so whitespace-only input disables submit. Must run before
     * checkCode, since currentCode is lateinit.
     */
    fun onCodeChanged(code: String) {
        currentCode = code.trim()
        canSubmit.setFlag(currentCode.isNotEmpty())
    }

    /** Logs the next button's press on the code screen. */
    fun logEnterInviteCodeNextPressedAnalytics() {
        viewModelScope.launch {
            accountService.sendEventWithPath(AnalyticsEvent.ENTER_CONTACT_CODE, AnalyticsParam.ACTION_BUTTON, "next")
        }
    }
}
