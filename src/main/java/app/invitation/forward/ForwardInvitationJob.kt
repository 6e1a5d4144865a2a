/*
 * Checks an invitation link path and hands its last segment to the view model as the invite code.
 */
package app.invitation.forward

import app.ui.emit

class ForwardInvitationJob(
    private val viewModel: VeldeLixInvitationForwardViewModel,
    private val code: String?,
) {

    suspend fun run() {
        // A null path, or one without the co-parent invitation prefix, emits null as the invalid
        // code and stops.
        if (code == null || !code.startsWith("/co-parent-invitations")) {
            viewModel.invalidCodeEvent.emit(null)
            return
        }
        val lastSlashIndex = code.lastIndexOf('/')
        // The search starts at the last slash and stops there, so "/co-parent-invitations/ab12"
        // yields "ab12".
        val inviteCode = (lastSlashIndex downTo 0).find { index ->
            code[index] == '/'
        }?.let { index -> code.substring(index + 1) } ?: code
        viewModel.handleInvite(inviteCode)
    }
}
