package app.veldelix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics2.AnalyticsScope
import app.signup3.InviteVeldeLix
import app.ui.SingleLiveEvent
import com.telvero.android.domain.Resource

class InviteVeldelixViewModel(
    val inviteRepository: InviteVeldeLix,
    val membersRepository: AnalyticsScope
) : ViewModel() {
    /**
     * True while an invite request is in flight.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Published only for failed invites; a success fires navigateBackEvent instead.
     */
    val inviteResult = SingleLiveEvent<Resource<*>>()
    val invitedName = MutableLiveData<String>()
    val navigateBackEvent = SingleLiveEvent<Unit>()
    val dismissEvent = SingleLiveEvent<Unit>()
}
