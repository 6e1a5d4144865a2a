/*
 * OK callback for dialogs. It launches InvitationErrorAcknowledgedTask in viewModelScope, so the
 * task outlives the closed dialog and is cancelled only when the view model is cleared.
 */
package app.main

import androidx.lifecycle.viewModelScope
import com.telvero.android.MainActivity
import kotlinx.coroutines.launch

class StartViewModelAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch { InvitationErrorAcknowledgedTask(viewModel).run() }
    }
}
