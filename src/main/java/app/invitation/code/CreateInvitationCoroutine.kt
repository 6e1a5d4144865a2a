/*
 * Creates an invitation for the chosen family members using the view model's invite code. On
 * success it logs one SEND_CONTACT_INVITATION event, then fires finishEvent. anySelected is true
 * while the request runs and is set false once it returns, whatever the outcome. A result other
 * than Success goes to errorEvent and no analytics event is sent.
 */
package app.invitation.code

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.ui.send
import app.ui.trigger
import app.ui.update
import com.telvero.android.domain.Resource

class CreateInvitationCoroutine(private val viewModel: SelectFamilyMembersViewModel) {
    suspend fun run(){

        viewModel.anySelected.update(true)

        // get ids from family to be selected
        val selectedContactIds : List<Int> =
            if (viewModel.isSingleAdult) {
                // For a single adult the first family member is the only recipient. An empty
                // familyMembers list throws here.
                listOf(viewModel.familyMembers.first().id)
            }
            // find all items that are selected and get their ids
            else viewModel.selectedContacts.value!!
                .filter { it.selected }
                .map { it.contactId }

        val createInvitationResult =
            viewModel.familyMemberUseCase.createInvitation(selectedContactIds, viewModel.inviteCode)

        viewModel.anySelected.update(false)

        if (createInvitationResult is Resource.Success) {
            val numberSelected = selectedContactIds.size

            // If every listed contact was sent, both flags are true without checking for self; for
            // example, 3 of 3 selected. A null list never matches, so it falls to the else branch.
            // In the single-adult case, 1 is compared against the list size.
            if (numberSelected == viewModel.selectedContacts.value?.size) {
                val params = listOf(
                    AnalyticsParam.FROM_COUNT to numberSelected,
                    AnalyticsParam.TO_COUNT to viewModel.selectedCount,
                    AnalyticsParam.SELECTED_ALL to "true",
                    AnalyticsParam.INCLUDED_SELF to "true"
                )
                viewModel.analyticsTracker.sendEventWithParams(
                    AnalyticsEvent.SEND_CONTACT_INVITATION,
                    params
                )
            }
            else {
                // Self counts as included when selectedIndex appears among the sent contact ids.
                // This decides the INCLUDED_SELF flag below.
                val containsSelf = selectedContactIds.contains(viewModel.selectedIndex)

                if (containsSelf) {
                    val params = listOf(
                        AnalyticsParam.FROM_COUNT to numberSelected,
                        AnalyticsParam.TO_COUNT to viewModel.selectedCount,
                        AnalyticsParam.SELECTED_ALL to "false",
                        AnalyticsParam.INCLUDED_SELF to "true"
                    )
                    viewModel.analyticsTracker.sendEventWithParams(
                        AnalyticsEvent.SEND_CONTACT_INVITATION,
                        params
                    )
                }
                else {
                    val params = listOf(
                        AnalyticsParam.FROM_COUNT to numberSelected,
                        AnalyticsParam.TO_COUNT to viewModel.selectedCount,
                        AnalyticsParam.SELECTED_ALL to "false",
                        AnalyticsParam.INCLUDED_SELF to "false"
                    )
                    viewModel.analyticsTracker.sendEventWithParams(
                        AnalyticsEvent.SEND_CONTACT_INVITATION,
                        params
                    )
                }
            }
            // finishEvent fires only after the analytics event has been handed to the tracker.
            viewModel.finishEvent.trigger()
        }
        else viewModel.errorEvent.send(createInvitationResult)
    }
}
