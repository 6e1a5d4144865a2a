package veldelix.accept

import android.app.Activity
import androidx.compose.ui.platform.z2_2
import com.telvero.android.conversations.veldelix.accept.AcceptVeldeLixInvitationActivity.InvitationSource
import com.telvero.android.conversations.veldelix.accept.AcceptVeldeLixInvitationIntroFragment

class FinishInvitationAction(
    private val accept: AcceptVeldeLixInvitationIntroFragment
) : () -> Unit {

    override fun invoke() {

        // invitationSource is lateinit, so this throws if startInvitation has not run yet.
        val invitationSource = accept.viewModel.invitationSource

        // SMS invitations open a new activity and close the whole task stack; other sources return
        // RESULT_OK to the caller and finish only this activity.
        if (invitationSource.ordinal == InvitationSource.SMS.ordinal) {
            accept.startActivity(z2_2.G(accept.requireContext(), null, null, null, null, 30))
            accept.requireActivity().finishAffinity()
        } else {
            accept.requireActivity().setResult(Activity.RESULT_OK)
            accept.requireActivity().finish()
        }
    }
}
