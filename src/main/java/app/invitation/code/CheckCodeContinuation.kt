/*
 * Normalises the typed code, then looks up its contacts in the view model's scope.
 */
package app.invitation.code

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun EnterInviteCodeViewModel.checkCode() {
    viewModelScope.launch {
        // Example: " AB CD " becomes "ab-cd". currentCode is lateinit, so onCodeChanged must run
        // before this.
        val code = currentCode.trim().replace(' ', '-').lowercase()
        getSelectFamilyMembers(code)
    }
}
