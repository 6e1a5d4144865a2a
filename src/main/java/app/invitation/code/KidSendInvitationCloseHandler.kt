/*
 * No-argument callback that finishes the host activity of the given fragment.
 */
package app.invitation.code

import com.telvero.android.conversations.invitation.withcode.KidSendInvitationFragment

// Close the activity when requested.
class KidSendInvitationCloseHandler(val fragment: KidSendInvitationFragment) : (() -> Unit) {

    override fun invoke() {
        // requireActivity throws if the fragment is no longer attached.
        fragment.requireActivity().finish()
    }
}
