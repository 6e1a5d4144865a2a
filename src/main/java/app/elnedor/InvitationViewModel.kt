/*
 * Loads contact invitations together with the family members and the current adult, then turns
 * them into a flat list of headline and invitation rows published through itemsLiveData.
 * sendInvitation and cancelInvitation first mark one row as busy through updateItemState, then run
 * the matching use case, and finally mark the row as done or reset it, posting any failed Resource
 * to resultLiveData. Every row change replaces the whole list with a copy in which only the
 * matching InvitationItem is transformed. While itemsLiveData is still null, updates leave it
 * null, so row changes only show up after loadInvitationList has published a list.
 */
package app.elnedor

import analytics2.SendAnalyticsEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.elnedor.ElneDorItem.Headline
import app.elnedor.ElneDorItem.InvitationItem
import app.caltalin.CaltaLin
import app.signup3.FamilyMemberLoader
import app.ui.SingleLiveEvent
import app.ui.postEvent
import app.ui.trigger
import com.telvero.android.domain.Resource
import com.telvero.android.domain.invite.model.ContactInvitation
import domain.auth.interactor.GetCurrentAdult
import invite.interactor.ApproveContactInvitationDeps
import invite.interactor.DeclineContactInvitation
import invite.interactor.GetContactInvitations
import kotlinx.coroutines.launch

/**
 * Loads the contact invitations, groups them by their recipients and approves or declines
 * a single invitation.
 */
class InvitationViewModel(
    val invitationsUseCase: GetContactInvitations,
    val familyUseCase: FamilyMemberLoader,
    val contactsUseCase: GetCurrentAdult,
    val inviteUseCase: ApproveContactInvitationDeps,
    val cancelUseCase: DeclineContactInvitation,
    val analytics: SendAnalyticsEvent
) : ViewModel() {

    /**
     * start() launches the list load through this wrapper around viewModelScope.
     */
    val lazyScope = CaltaLin { viewModelScope }
    val itemsLiveData = MutableLiveData<List<ElneDorItem>?>()
    val resultEvents = SingleLiveEvent<String>()
    val successEvents = SingleLiveEvent<Unit>()
    val resultLiveData = SingleLiveEvent<Resource<*>>()

    /**
     * Assigned only after all three loads succeed, so reading it before a successful load throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contacts: List<ContactInvitation>

    //region Actions

    /** Loads the list once; a failed load can be retried from the loader layout. */
    fun start() {
        lazyScope.launch({ loadInvitationList() }, false)
    }

    /** Approves [itemId] at once, then logs it. */
    fun approveClicked(itemId: String) {
        viewModelScope.launch { ApproveClickedCoroutine(this@InvitationViewModel, itemId)() }
    }

    /** Declines [itemId] after the user confirmed it, then logs it. */
    fun declineClicked(itemId: String) {
        viewModelScope.launch { DeclineConfirmedCoroutine(this@InvitationViewModel, itemId)() }
    }

    suspend fun sendInvitation(itemId: String) {
        // The row is marked before the request, so it shows the approving state while
        // inviteUseCase runs.
        updateItemState(itemId, MarkApprovingUpdater)

        when (val result = inviteUseCase.execute(itemId)) {
            is Resource.Success -> updateItemState(itemId, MarkApprovedUpdater)
            else -> {
                // The failure goes to the view first, then the row is reset so the user can try
                // again.
                resultLiveData.postEvent(result)
                updateItemState(itemId, ResetItemStateUpdater)
            }
        }
    }

    suspend fun cancelInvitation(itemId: String) {
        updateItemState(itemId, InvitationItemFlagsOne)

        when (val result = cancelUseCase.execute(itemId)) {
            is Resource.Success -> {
                // The success event fires before the row flags change.
                successEvents.trigger()
                updateItemState(itemId, InvitationItemFlagsTwo)
            }
            else -> {
                resultLiveData.postEvent(result)
                updateItemState(itemId, InvitationItemFlagsThree)
            }
        }
    }

    /**
     * Runs the three loads in order and returns the first Resource that is not a Success, so later
     * loads are skipped and contacts and itemsLiveData stay unchanged on failure. On success it
     * returns the invitations result.
     */
    suspend fun loadInvitationList(): Resource<*> {
        val invitationsResult = invitationsUseCase.execute()
        val invitations = when (invitationsResult) {
            is Resource.Success -> invitationsResult.value
            else -> return invitationsResult
        }
        val family = when (val result = familyUseCase.loadFamilyMembers()) {
            is Resource.Success -> result.value
            else -> return result
        }
        val adult = when (val result = contactsUseCase.execute()) {
            is Resource.Success -> result.value
            else -> return result
        }

        contacts = invitations

        val items = buildList {
            // Group invitations by the list of adults they are sent to, for example:
            // key = [Me, Dad] , value = [Invitation1, Invitation2]
            // key = [Me], value = [Invitation3]
            // key = [Mom], value = [Invitation4]
            val familyIds = family.map { it.id }.sorted()
            // groupBy keeps the order in which it first sees each key, and the order within each
            // group, so reversing first shows groups and rows in the reverse of the loaded order.
            // Keys use List equality, which depends on order, so invitations to [Me, Dad] and to
            // [Dad, Me] form two separate groups.
            for ((adults, groupInvitations) in invitations.reversed().groupBy { it.to }) {
                val adultIds = adults.map { it.id }.sorted()
                // Sorting both id lists makes the check ignore order: family ids [3, 1] and
                // recipient ids [1, 3] both become [1, 3], which gives FAMILY.
                val isToFamily = familyIds == adultIds
                val isToMyselfOnly = adults.size == 1 && adults.first().id == adult.id

                add(
                    when {
                        // Headline FAMILY means the whole family, MYSELF only the current adult,
                        // and OTHERS means others, named like "Mom, Dad".
                        isToFamily -> Headline(HeadlineType.FAMILY, "")
                        // FAMILY is checked first, so if the family holds only the current adult,
                        // a group sent just to them gets FAMILY rather than MYSELF.
                        isToMyselfOnly -> Headline(HeadlineType.MYSELF, "")
                        else -> Headline(HeadlineType.OTHERS, adults.map { it.firstName }.joinToString())
                    }
                )

                // Invitations with no senders are dropped, which also keeps first() below from
                // throwing; a group whose invitations all lack senders still gets its headline.
                addAll(
                    groupInvitations
                        .filter { it.from.isNotEmpty() }
                        .map { invite ->
                            val (firstContact, contactsList) = invite.from
                                .sortedWith(PendingContactRoleComparator())
                                .let { c -> c.first() to c }
                            // The first sender after sorting is featured, and moreCount counts the
                            // rest: three senders give moreCount 2.
                            InvitationItem(
                                invitationId = invite.id,
                                firstContact = firstContact,
                                moreCount = contactsList.size - 1,
                                from = contactsList,
                                declining = false,
                                declined = false,
                                approving = false,
                                approved = false
                            )
                        }
                )
            }
        }
        // Replacing the list resets every row's approving and declining flags to false.
        itemsLiveData.value = items

        return invitationsResult
    }

    fun updateItemState(
        itemId: String,
        transform: (InvitationItem) -> InvitationItem
    ) {
        val oldItems = itemsLiveData.value
        val newItems = oldItems?.map { item ->
            when {
                // Only InvitationItem rows whose key equals itemId are transformed; headlines pass
                // through unchanged, and an unknown id re-posts an equal copy.
                item.key == itemId && item is InvitationItem -> transform(item)
                else -> item
            }
        }
        itemsLiveData.value = newItems
    }
}
