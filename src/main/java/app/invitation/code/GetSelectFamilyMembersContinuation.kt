/*
 * Checks that the current account may send invites, then resolves the invite code to its contacts.
 * It reports either the contacts or the failed result through single-shot events. Kids pass only
 * when canKidSendInvitation is set. A failed or missing account also counts as not allowed: it
 * fires navigationEvent without touching loading.
 */
package app.invitation.code

import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.ui.send
import app.ui.trigger
import app.ui.update
import com.telvero.android.domain.Resource
import kotlinx.coroutines.launch

internal fun EnterInviteCodeViewModel.getSelectFamilyMembers(inviteCode: String) {
    viewModelScope.launch {
        // Make sure account can send invites.
        val can = (familyRepository.getCurrentAccount(false) as? Resource.Success)?.value?.let { !it.isKid || it.canKidSendInvitation } ?: false
        if (!can) {
            navigationEvent.trigger()
            return@launch
        }

        // Update loading state
        loading.update(true)

        val result = inviteRepository.execute(inviteCode)
        // Loading is cleared before branching, so both the success and the failure path leave it
        // false.
        loading.update(false)
        if (result is Resource.Success) {

            // Log Analytics event for adult parent sending to select family members.
            val account = familyRepository.getCurrentAccount(false)
            if (account is Resource.Success && !account.value.isKid) {
                accountService.sendEventOnly(AnalyticsEvent.ENTER_CONTACT_CODE)
            }

            selectFamilyMembers.send(SelectFamilyMemberParams(inviteCode, result.value))

        } else {
            // On failure the whole Resource goes to checkResult, and selectFamilyMembers is not
            // sent.
            checkResult.send(result)
        }
    }
}
