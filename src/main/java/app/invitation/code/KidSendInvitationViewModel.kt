/*
 * Screen state for the kid invitation flow. start stores the entered code and contacts and fills
 * the header LiveData, and onNext later reads both, so start has to run first. In onNext, the
 * account lookup and the invitation call run in one viewModelScope coroutine, so the invitation is
 * created only after the lookup returns.
 */
package app.invitation.code

import analytics2.SendAnalyticsEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.ui.SingleLiveEvent
import app.ui.FormattedResourceText
import app.ui.UiText
import app.ui.send
import app.ui.trigger
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.domain.invite.model.PendingContact
import domain.auth.interactor.GetCurrentAccountInteractor
import invite.interactor.CreateContactInvitation
import kotlinx.coroutines.launch

/**
 * A kid who entered another family's contact code sends the invitation from the own account to
 * the contacts behind that code. Success fires finishEvent; a failure forwards the Resource to
 * createInvitationResult.
 */
class KidSendInvitationViewModel(
    val createContactInvitation: CreateContactInvitation,
    val getCurrentAccount: GetCurrentAccountInteractor,
    val analyticsTracker: SendAnalyticsEvent
) : ViewModel() {

    var inviteCode: String = ""
    var contacts: List<PendingContact> = emptyList()

    val headerImageUrl = MutableLiveData<String?>()
    val headerText = MutableLiveData<UiText>()
    val contactNamesText = MutableLiveData<String>()
    val createInvitationResult = SingleLiveEvent<Resource<*>>()
    val finishEvent = SingleLiveEvent<Unit>()
    val messageEvent = SingleLiveEvent<String>()

    /**
     * Shows the first contact in the header and all contacts' names below it.
     */
    fun start(inviteCode: String, contacts: List<PendingContact>) {
        this.inviteCode = inviteCode
        this.contacts = contacts
        // An empty contact list stops here once the code and list are stored. The header fields
        // then keep no value, while onNext still works.
        val first = contacts.firstOrNull() ?: return
        headerImageUrl.value = first.imageUrl
        headerText.value = FormattedResourceText(R.string.invitation_kid_send_invitation_header, first.fullName)
        contactNamesText.value = contacts.joinToString(", ") { it.fullName }
    }

    /**
     * Sends the invitation from the current (kid) account.
     */
    fun onNext() {
        viewModelScope.launch {
            val account = getCurrentAccount.getCurrentAccount(false)
            // Any account result other than OK is forwarded unchanged through the same event as a
            // failed invitation, and no invitation is attempted.
            if (account !is Resource.OK) {
                createInvitationResult.send(account)
                return@launch
            }
            // The only sender is the kid's own account, whose id comes from the OK result.
            val result = createContactInvitation.createInvitation(listOf(account.value.id), inviteCode)
            if (result is Resource.Success) {
                // FROM_COUNT is fixed at 1 for the one sender. TO_COUNT is the contact count
                // stored by start, so three contacts give 1 and 3.
                analyticsTracker.sendEventWithParams(
                    AnalyticsEvent.SEND_CONTACT_INVITATION,
                    listOf(AnalyticsParam.FROM_COUNT to 1, AnalyticsParam.TO_COUNT to contacts.size)
                )
                finishEvent.trigger()
            } else createInvitationResult.send(result)
        }
    }

    fun showMessage(message: String) {
        messageEvent.send(message)
    }
}
