package veldelix.accept

import app.helpers.AppHelpers
import android.app.Activity
import com.telvero.android.conversations.veldelix.accept.AcceptVeldeLixInvitationActivity.InvitationSource
import com.telvero.android.conversations.veldelix.accept.AcceptVeldeLixInvitationIntroFragment

class FinishInvitationAction(
    private val accept: AcceptVeldeLixInvitationIntroFragment
) : () -> Unit {

    override fun invoke() {

        // invitationSource is lateinit, so this throws if startInvitation has not run yet.
        val invitationSource = accept.viewModel.invitationSource

        // Invitations opened from a link open a new activity and close the whole task stack; other sources return
        // RESULT_OK to the caller and finish only this activity.
        if (invitationSource.ordinal == InvitationSource.DEEP_LINK.ordinal) {
            accept.startActivity(AppHelpers.homeIntent(accept.requireContext()))
            accept.requireActivity().finishAffinity()
        } else {
            accept.requireActivity().setResult(Activity.RESULT_OK)
            accept.requireActivity().finish()
        }
    }
}
