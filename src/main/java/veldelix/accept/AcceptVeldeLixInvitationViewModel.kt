/*
 * Holds the state for accepting or declining an invitation: the use cases that load, accept and
 * decline it, LiveData for the loading flag, sender details and message, and event holders for
 * outcomes. Extension functions in this package fill and act on that state. startInvitation sets
 * invitationCode and, on success, senderName, so it must finish before approveRequest or
 * declineRequest reads them.
 */
package veldelix.accept

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.auth.interactor.GetCurrentAccountInteractor
import com.telvero.android.conversations.veldelix.accept.AcceptVeldeLixInvitationActivity.InvitationSource
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.VeldeLixInvitationSender
import app.signup3.AcceptVeldeLixInvitation
import app.signup3.DeclineVeldeLixInvitation
import app.signup3.GetVeldeLixInvitation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.SingleLiveEvent
import app.caltalin.CaltaLin
import signup.SignupRepository
import analytics2.PLGAnalyticsInteractor

class AcceptVeldeLixInvitationViewModel(
    val invitationRepository: GetVeldeLixInvitation,
    val accountRepository: GetCurrentAccountInteractor,
    val acceptRequestRepository: AcceptVeldeLixInvitation,
    val declineRepository: DeclineVeldeLixInvitation,
    val invitationCountsUpdater: SignupRepository,
    val analytics: PLGAnalyticsInteractor
) : ViewModel() {

    val coroutineScopeProvider = CaltaLin { viewModelScope }

    val loading = MutableLiveData<Boolean>()

    /**
     * Receives the failed Resource from any flow so the screen can report the error.
     */
    val resourceEvents = SingleLiveEvent<Resource<*>>()
    val senderNameEvents = SingleLiveEvent<String>()
    val declinedEvents = SingleLiveEvent<String>()
    val navigateEvents = SingleLiveEvent<Unit>()

    /**
     * Reading this before startInvitation assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var invitationCode: String

    /**
     * Assigned only after both the invitation and the account load successfully.
     */
    lateinit var senderName: String

    lateinit var invitationSource: InvitationSource

    /**
     * First is the invitation sender; second is the kids' first names joined by startInvitation.
     */
    val senderInfo = MutableLiveData<Pair<VeldeLixInvitationSender, String>>()

    val accountFirstName = MutableLiveData<String>()

    val messageText = MutableLiveData<String>()

    /**
     * Runs after a successful accept or decline. A failed reload is ignored, so the flow still
     * finishes without saved counts.
     */
    suspend fun broadcastUpdatedInvitationCounts() {
        when (val resource = withContext(Dispatchers.IO) { invitationCountsUpdater.getVeldeLixInvitations() }) {
            is Resource.Success -> invitationCountsUpdater.saveVeldeLixInvitations(resource.value)
            else -> Unit
        }
    }
}
