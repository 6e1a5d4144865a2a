/*
 * Builds a flat list of headline and invitation rows in LiveData from the kid contact invitations,
 * and runs approve and decline requests against that list. Loading replaces the whole list.
 * Approve and decline rewrite only the matching row, once before and once after the use case call,
 * and failures are sent on resourceEvent. updateItem does nothing until items holds a list.
 */
package app.elnedor

import analytics2.SendAnalyticsEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.caltalin.CaltaLin
import app.ui.SingleLiveEvent
import app.ui.emit
import app.ui.trigger
import com.telvero.android.domain.Resource
import invite.interactor.ApproveKidContactInvitation
import invite.interactor.DeclineKidContactInvitation
import invite.interactor.GetAllKidsContactInvitations
import kotlinx.coroutines.launch

class ContactKidInvitationsViewModel(
  private val loadContactsUseCase: GetAllKidsContactInvitations,
  private val approveUseCase: ApproveKidContactInvitation,
  private val declineUseCase: DeclineKidContactInvitation,
  internal val analytics: SendAnalyticsEvent
) : ViewModel() {

  val viewLoader = CaltaLin { viewModelScope }

  val items = MutableLiveData<List<ElneDorItem>>()
  val messageEvent = SingleLiveEvent<String>()
  val successEvent = SingleLiveEvent<Unit>()
  val resourceEvent = SingleLiveEvent<Resource<*>>()
  val refreshEvent = SingleLiveEvent<Unit>()

  fun startLoading() {
    // getListItems runs through viewLoader, which receives the Resource it returns, whether or not
    // it succeeded.
    viewLoader.launch({ getListItems() }, false)
  }

  fun logSettingsScreenAnalytics(screenName: String) {
    viewModelScope.launch {
      analytics.sendEventWithPath(
        AnalyticsEvent.SCREEN_VIEW,
        AnalyticsParam.SCREEN_NAME, screenName
      )
    }
  }

  internal suspend fun approveInvitation(contactId: String) {
    // The row changes before and after the request; on failure the Resource is emitted and
    // ClearApprovingUpdate is applied instead of ApprovedItemUpdate.
    updateItem(contactId, ApprovingItemUpdate)
    val resource = approveUseCase(contactId)
    if (resource is Resource.Success) {
      updateItem(contactId, ApprovedItemUpdate)
    } else {
      resourceEvent.emit(resource)
      updateItem(contactId, ClearApprovingUpdate)
    }
  }

  internal suspend fun declineInvitation(contactId: String) {
    updateItem(contactId, SetDecliningUpdate)
    val resource = declineUseCase(contactId)
    if (resource is Resource.Success) {
      // Unlike approval, a successful decline also fires successEvent.
      successEvent.trigger()
      updateItem(contactId, SetDeclinedUpdate)
    } else {
      resourceEvent.emit(resource)
      updateItem(contactId, ClearDecliningUpdate)
    }
  }

  private suspend fun getListItems(): Resource<*> {
    val resource = loadContactsUseCase()
    if (resource is Resource.Success) {
      val invitations = resource.value

      val items = mutableListOf<ElneDorItem>()

      // Groups keep their first-seen order in the reversed list, so [A1, B1, A2] yields headline A
      // with A2 then A1, then headline B with B1.
      invitations.reversed().groupBy {
        it.from
      }.forEach { (from, indexedInvitations) ->
        items += ElneDorItem.KidHeadline(
          names = from.map { it.firstName }.firstOrNull().orEmpty(),
          imageUrl = from.firstOrNull()?.imageUrl,
          initials = from.firstOrNull()?.initials.orEmpty()
        )
        // Invitations with no recipients are dropped because to.first() would throw on them; the
        // group's headline is still added.
        val invitationItems = indexedInvitations.filter {
          it.to.isNotEmpty()
        }
          .map { invitation ->
            val to = invitation.to.sortedWith(RoleComparator())
            ElneDorItem.InvitationItem(
              invitationId = invitation.id,
              firstContact = to.first(),
              moreCount = to.size - 1,
              from = to,
              declining = false,
              declined = false,
              approving = false,
              approved = false
            )
          }
        items += invitationItems
      }

      // items changes only on success; on failure the previous list stays.
      this.items.value = items
    }
    return resource
  }

  private fun updateItem(
    invitationId: String,
    itemUpdate: (ElneDorItem.InvitationItem) -> ElneDorItem.InvitationItem
  ) {
    // setValue must run on the main thread; a null list stays null, and only InvitationItem rows
    // whose key matches are rewritten.
    items.value = items.value?.map { item ->
      when (item.key) {
        invitationId -> {
          if (item is ElneDorItem.InvitationItem) {
            itemUpdate(item)
          } else {
            item
          }
        }
        else -> item
      }
    }
  }
}
