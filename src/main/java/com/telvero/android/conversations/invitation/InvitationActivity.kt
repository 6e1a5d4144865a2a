/*
 * Hosts the invitation navigation graph and records whether it is stopped. When a result for
 * request code 100 arrives while that flag is set, the navigation stack is popped back to the
 * invitation destination.
 */
package com.telvero.android.conversations.invitation

import android.content.Intent
import android.os.Bundle
import androidx.navigation.findNavController
import com.telvero.android.R
import app.camera.listeners.InAppMessagingActivity

class InvitationActivity : InAppMessagingActivity() {

    /**
     * Set in onStop and cleared in onStart, so it is true only between those two callbacks.
     */
    private var isStopped = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back to the invitation screen when the activity was stopped while waiting for the result
        if (requestCode == 100
            && isStopped
        ) {
            // Passing false as inclusive removes every destination above the invitation
            // destination and keeps that destination on the stack.
            findNavController(R.id.invitation_frag_nav)
                .popBackStack(R.id.invitation, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invitation)
    }

    override fun onStart() {
        super.onStart()
        isStopped = false
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
    }
}
