/*
 * Fetches invitations from the repository and turns a successful result into headline and
 * invitation rows, which it publishes on invitations. It also sends screen-view analytics. start
 * passes VeldeLixStartContinuation and the force flag to caltaLin, which does the loading.
 */
package app.elnedor

import analytics2.SendAnalyticsEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.Resource
import app.caltalin.CaltaLin
import kotlinx.coroutines.launch
import app.signup3.GetVeldeLixInvitations
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.ui.SingleLiveEvent

class VeldeLixInvitationsViewModel(
    private val repository: GetVeldeLixInvitations,
    private val analytics: SendAnalyticsEvent,
) : ViewModel() {

    val invitations = MutableLiveData<List<VeldeLixInvitationItem>>()

    val caltaLin: CaltaLin = CaltaLin { viewModelScope }
    val errorEvents = SingleLiveEvent<String>()
    val resourceEvents = SingleLiveEvent<Resource<*>>()

    val refreshEvents = SingleLiveEvent<Unit>()

    /** Loads the invitations through [caltaLin]; [force] reloads a list already loaded. */
    fun start(force: Boolean = false) {
        caltaLin.launch({ VeldeLixStartContinuation() }, force)
    }

    /**
     * Returns the repository's resource unchanged; the rows are built as a side effect only on
     * Success, so any other result leaves invitations as it was.
     */
    suspend fun getListItems(): Resource<*> = repository.getVeldeLixInvitations().also { resource ->
        if (resource is Resource.Success) {
            // A null or empty result still publishes an empty list, with no headline.
            mutableListOf<VeldeLixInvitationItem>().also { items ->
                if (!resource.data.isNullOrEmpty()) {
                    items.add(VeldeLixInvitationItem.Headline())
                    // The headline is added before the filter runs, so data whose first names are
                    // all empty publishes only the headline. Sorting means names Zoe and Ann yield
                    // Headline, Ann, Zoe, and every new row starts with all flags false.
                    val sortedInvitations = resource.data.sortedWith(FirstNameComparator()).filter { invitation ->
                        invitation.firstName.isNotEmpty()
                    }.map { invitation ->
                        VeldeLixInvitationItem.Invitation(
                            id = invitation.id,
                            firstName = invitation.firstName,
                            status = invitation.status,
                            sender = invitation.sender,
                            otherFamilyMembers = invitation.otherFamilyMembers,
                        )
                    }
                    items.addAll(sortedInvitations)
                }
                // LiveData.setValue must run on the main thread, so this coroutine must resume
                // there.
                invitations.value = items
            }
        }
    }

    fun logScreenViewEvent(screenName: String) {
        viewModelScope.launch {
            analytics.sendEventWithPath(AnalyticsEvent.SCREEN_VIEW, AnalyticsParam.SCREEN_NAME, screenName)
        }
    }
}
