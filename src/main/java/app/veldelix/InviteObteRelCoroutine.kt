/*
 * Runs the invite on Dispatchers.IO and reports the outcome through the view model's LiveData. The
 * loading flag brackets the call. On success it fires navigateBackEvent, stores the name and logs
 * the invite; any other result is posted to inviteResult.
 */
package app.veldelix

import analytics2.logSendPLGInvite
import app.signup3.InviteVeldeLix
import app.signup3.InviteVeldeLixContinuation
import app.ui.LiveEventUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.NewVeldeLixInvitation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun InviteVeldelixViewModel.inviteVeldelix(
    email: String,
    name: String,
) {
    // Both inputs are trimmed before sending, so leading or trailing spaces never reach the
    // invitation.
    val emailValue = email.trim()
    val nameValue = name.trim()

    LiveEventUtils.setValue(loading, true)
    val resource = withContext(Dispatchers.IO) { InviteVeldeLixContinuation(inviteRepository, NewVeldeLixInvitation(emailValue, nameValue))() }

    if (resource is Resource.Success) {
        LiveEventUtils.call(navigateBackEvent)
        // invitedName gets the trimmed name.
        LiveEventUtils.setValue(this.invitedName, nameValue)

        membersRepository.logSendPLGInvite()
    } else {
        LiveEventUtils.postValue(inviteResult, resource)
    }
    LiveEventUtils.setValue(loading, false)
}
