/*
 * Runs the share step of the family picker. It sets loading on, collects the ids of the selected
 * items and logs one share analytics event that describes the selection. It then asks the
 * contact-code repository for a code covering those ids. On success it wraps the code and url in
 * InviteData and emits it on the email or text event picked by the view model's stored
 * inviteChannel; on failure it clears loading and fires shareCompleteEvent instead.
 */
package invitation

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import com.telvero.android.conversations.invitation.InviteChannel
import com.telvero.android.domain.Resource
import kotlinx.coroutines.CoroutineScope
import app.ui.LiveEventUtils

internal class ShareInviteCoroutine(
    private val viewModel: FamilyMemberPickerViewModel,
    private val channel: InviteChannel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val shareMethod = AnalyticsParam.SHARE_CONTACT_CODE_METHOD
        val includedSelf = AnalyticsParam.INCLUDED_SELF
        val selectedAll = AnalyticsParam.SELECTED_ALL
        val selectionCount = AnalyticsParam.SHARE_CONTACT_CODE_SELECTION_COUNT

        LiveEventUtils.emit(viewModel.isLoading, true)

        // Throws NullPointerException if familyItems has never been loaded.
        val selectedItems = viewModel.familyItems.value!!.filter {
            it.selected
        }.map {
            it.contactId
        }
        val familyItems = viewModel.familyItems.value
        // With every item selected, the event reports selected-all and included-self both as true;
        // for example, 3 of 3 selected sends count 3. Zero items with zero selected also counts as
        // all selected.
        val allSelected = familyItems != null && selectedItems.size == familyItems.size
        if (allSelected) {
            viewModel.inviteApi.sendEventWithParams(
                AnalyticsEvent.SHARE_CONTACT_CODE, listOf(
                    selectionCount to selectedItems.size,
                    selectedAll to "true",
                    includedSelf to "true",
                    shareMethod to viewModel.toContactCodeMethod(
                        channel
                    )
                )
            )
        } else {
            // Here included-self depends on whether the current adult's id is among the selected
            // ids; for example, ids [5, 9] with adultId 9 report true.
            val includesSelf = selectedItems.contains(viewModel.adultId)
            if (includesSelf) {
                viewModel.inviteApi.sendEventWithParams(
                    AnalyticsEvent.SHARE_CONTACT_CODE,
                    listOf(
                        selectionCount to selectedItems.size,
                        selectedAll to "false",
                        includedSelf to "true",
                        shareMethod to viewModel.toContactCodeMethod(
                            channel
                        )
                    )
                )
            } else if (!includesSelf) {
                viewModel.inviteApi.sendEventWithParams(
                    AnalyticsEvent.SHARE_CONTACT_CODE,
                    listOf(
                        selectionCount to selectedItems.size,
                        selectedAll to "false",
                        includedSelf to "false",
                        shareMethod to viewModel.toContactCodeMethod(
                            channel
                        )
                    )
                )
            }
        }
        // This runs after the analytics event, so the event is sent even when creating the code
        // fails.
        val result = viewModel.inviteRepository.execute(selectedItems)
        if (result !is Resource.Success) {
            // On failure, loading is cleared and shareCompleteEvent fires, and no invite event is
            // emitted.
            LiveEventUtils.emit(viewModel.isLoading, false)
            LiveEventUtils.fire(viewModel.shareCompleteEvent)
            return
        } else {
            // Solo holds only when exactly one id is selected and it is the current adult's: [9]
            // with adultId 9 is solo, while [9, 5] is not.
            val isSolo = selectedItems.size == 1 && selectedItems[0] == viewModel.adultId
            val createEmailInviteCoroutine = InviteData(isSolo, result.value.id, result.value.url)
            // The stored channel picks the event; the channel argument only feeds the analytics
            // value.
            when (viewModel.inviteChannel) {
                InviteChannel.EMAIL -> {
                    LiveEventUtils.emit(
                        viewModel.emailInviteEvent,
                        createEmailInviteCoroutine
                    )
                }
                InviteChannel.TEXT -> {
                    LiveEventUtils.emit(
                        viewModel.textInviteEvent,
                        createEmailInviteCoroutine
                    )
                }
            }
        }

        // Reached only on success, clearing loading after the invite event has been emitted.
        LiveEventUtils.emit(viewModel.isLoading, false)
    }
}
