package app.invitation.code

import analytics2.SendAnalyticsEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.caltalin.CaltaLin
import app.signup3.FamilyMemberLoader
import app.ui.SingleLiveEvent
import app.ui.ResourceText
import app.ui.UiText
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.domain.invite.model.PendingContact
import com.telvero.android.domain.signup.model.FamilyMember
import domain.auth.interactor.GetCurrentAdult
import invitation.FamilyMemberItem
import invite.interactor.CreateContactInvitation
import kotlinx.coroutines.launch

/**
 * A grown-up who entered another family's contact code picks which of the own family members
 * send the invitation; a single grown-up sends it alone. Loading runs through scopeProvider,
 * sending through setContactListStatus.
 */
class SelectFamilyMembersViewModel(
    val profileRepository: FamilyMemberLoader,
    val signupRepository: GetCurrentAdult,
    val familyMemberUseCase: CreateContactInvitation,
    val analyticsTracker: SendAnalyticsEvent
) : ViewModel() {

    /**
     * Header and body of the learn-more modal.
     */
    data class LearnMoreModal(val header: UiText, val body: UiText)

    val scopeProvider = CaltaLin { viewModelScope }

    var inviteCode: String = ""
    var selectedCount = 0
    var selectedIndex = -1
    var familyMembers: List<FamilyMember> = emptyList()
    var isSingleAdult = false

    val titleText = MutableLiveData<String?>()
    val subtitleText = MutableLiveData<String>()
    val contactHeaderText = MutableLiveData<UiText>()
    val contactSubtitleText = MutableLiveData<UiText>()
    val selectedContacts = MutableLiveData<List<FamilyMemberItem>>()
    val allSelected = MutableLiveData<Boolean>()
    val anySelected = MutableLiveData<Boolean>()
    val learnMoreModalEvent = SingleLiveEvent<LearnMoreModal>()
    val errorEvent = SingleLiveEvent<Resource<*>>()
    val finishEvent = SingleLiveEvent<Unit>()

    fun start(inviteCode: String, contacts: List<PendingContact>) {
        scopeProvider.launch({ selectFamilyMembersStart(inviteCode, contacts) }, false)
    }

    fun logInvitationScreen(screenName: String) {
        viewModelScope.launch { LogInvitationScreenAnalyticsCoroutine(this@SelectFamilyMembersViewModel, screenName).run() }
    }

    /**
     * Sends the invitation from the selected members (or the single grown-up).
     */
    fun setContactListStatus() {
        viewModelScope.launch { CreateInvitationCoroutine(this@SelectFamilyMembersViewModel).run() }
    }

    /**
     * Flips one member's selection; the next button is enabled once every member is selected.
     */
    fun toggleContact(contactId: Int) {
        val items = selectedContacts.value ?: return
        val updated = items.map { if (it.contactId == contactId) it.copy(selected = !it.selected) else it }
        selectedContacts.value = updated
        allSelected.value = updated.all { it.selected }
        anySelected.value = updated.any { it.selected }
    }

    fun showLearnMoreModal() {
        learnMoreModalEvent.value = LearnMoreModal(
            ResourceText(R.string.invitation_learn_more_modal_header),
            ResourceText(R.string.invitation_learn_more_modal_body)
        )
    }
}
