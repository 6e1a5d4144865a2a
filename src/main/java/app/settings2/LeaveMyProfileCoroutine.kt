/*
 * Decides in viewModelScope whether leaving the profile may go ahead, based on the current
 * account.
 */
package app.settings2

import androidx.lifecycle.viewModelScope
import app.ui.call
import com.telvero.android.domain.Resource
import kotlinx.coroutines.launch

fun SettingsViewModel.leaveMyProfile() {
    viewModelScope.launch {
        // A lookup that is not Success, or a null value, confirms the leave.
        val account = (accountRepository.getCurrentAccount(false) as? Resource.Success)?.value ?: run {
            leaveConfirmedEvent.call()
            return@launch
        }

        // Only isSolo == true confirms; false or null blocks.
        if (account.isSolo == true) {
            leaveConfirmedEvent.call()
        } else {
            leaveBlockedEvent.call()
        }
    }
}
