/*
 * Holds the invite screen's state and one-shot events. Its two entry points launch suspend
 * extensions in viewModelScope, so that work is cancelled along with the view model. The invite
 * extension writes loading, inviteResult, invitedName and navigateBackEvent.
 */
package app.veldelix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics2.PLGAnalyticsInteractor
import androidx.lifecycle.viewModelScope
import app.signup3.InviteVeldeLix
import app.ui.SingleLiveEvent
import com.telvero.android.domain.Resource
import kotlinx.coroutines.launch

class InviteVeldelixViewModel(
    val inviteRepository: InviteVeldeLix,
    val membersRepository: PLGAnalyticsInteractor
) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    /**
     * Receives only non-success results, since successes go out through navigateBackEvent and
     * invitedName instead.
     */
    val inviteResult = SingleLiveEvent<Resource<*>>()
    val invitedName = MutableLiveData<String>()
    val navigateBackEvent = SingleLiveEvent<Unit>()
    val dismissEvent = SingleLiveEvent<Unit>()

    /** Logs a view of the screen named [screenName]. */
    fun sendEvent(screenName: String) {
        viewModelScope.launch { logInvitationScreenAnalytics(screenName) }
    }

    /** Invites the co-parent [name] at [email]. */
    fun invite(name: String, email: String) {
        viewModelScope.launch { inviteVeldelix(email, name) }
    }
}
