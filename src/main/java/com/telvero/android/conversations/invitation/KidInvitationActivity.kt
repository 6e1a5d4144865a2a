/*
 * Hosts the kid invite flow in a navigation host. On a fresh launch with an invite code extra, it
 * jumps straight to the send-invitation screen and starts the code check on an activity-scoped
 * EnterInviteCodeViewModel. onStart and onStop toggle isInBackground, and onActivityResult reads
 * it.
 */
package com.telvero.android.conversations.invitation

import android.content.Intent
import android.os.Bundle
import androidx.navigation.findNavController
import com.telvero.android.R
import app.invitation.code.ActionKidEnterInviteCodeToKidSendInvitation
import app.invitation.code.checkCode
import app.camera.listeners.InAppMessagingActivity
import navargs.navigateToDirections

class KidInvitationActivity : InAppMessagingActivity() {

    /**
     * True from onStop until the next onStart.
     */
    var isInBackground = false
    private val viewModel by lazy(LazyThreadSafetyMode.NONE, KidInvitationViewModelProvider(this))
    /**
     * Null when the intent has no extras or no such key; onCreate then skips the jump.
     */
    private val kidInviteCode by lazy {
        intent.extras?.getString("extra-kid-invite-code", null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for this request code that arrives while isInBackground is true pops back to
        // kidEnterInviteCodeFragment. Inclusive false keeps that screen and drops the ones above
        // it.
        if (requestCode == 100) {
            if (isInBackground) {
                findNavController(R.id.kid_invitation_frag_nav)
                    .popBackStack(R.id.kidEnterInviteCodeFragment, false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kid_invitation)

        // Runs only on first creation, because after recreation the NavController restores its own
        // back stack and navigating again would push a duplicate entry.
        if (savedInstanceState == null) kidInviteCode?.let {
            val navDirections = ActionKidEnterInviteCodeToKidSendInvitation(it, null)
            findNavController(R.id.kid_invitation_frag_nav).navigateToDirections(
                R.id.action_kidEnterInviteCode_to_kidSendInvitation,
                navDirections
            )

            // The code is set before checkCode so the check runs on this code.
            viewModel.onCodeChanged(it)
            viewModel.checkCode()
        }
    }

    override fun onStart() {
        super.onStart()
        isInBackground = false
    }

    override fun onStop() {
        super.onStop()
        isInBackground = true
    }

}
