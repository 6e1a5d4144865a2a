package invitation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import invite.interactor.GetContactCodes
import app.invitation.code.SelectFamilyMemberParams
import app.caltalin.CaltaLin
import app.ui.SingleLiveEvent

class SendContactInviteViewModel constructor(val repository: GetContactCodes) :
    ViewModel() {

    val loader = CaltaLin { viewModelScope }

    /**
     * Fires once per successful code lookup, carrying the normalized code and the lookup result.
     */
    val sendResult = SingleLiveEvent<SelectFamilyMemberParams>()

    /** Looks up the family behind [code]; the loader shows progress and a retry on failure. */
    fun loadInvitation(code: String) {
        loader.launch(SendContactInviteStartCoroutine(code, this), false)
    }
}
