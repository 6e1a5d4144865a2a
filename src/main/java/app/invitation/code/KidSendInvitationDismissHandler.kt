/*
 * No-argument callback that finishes the kid send-invitation fragment's host activity.
 */
package app.invitation.code

import com.telvero.android.conversations.invitation.withcode.KidSendInvitationFragment

class KidSendInvitationDismissHandler(val fragment: KidSendInvitationFragment) : (() -> Unit) {

    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
