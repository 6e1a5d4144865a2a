/*
 * Forwards an invitation link by passing the intent's data URI string to the view model. Its four
 * events are observed to open main with the invite code, open the accept screen, show the
 * already-used dialog or show an error dialog. onNewIntent repeats the handling, so a link
 * delivered to an existing instance is processed too.
 */
package com.telvero.android.invitation

import android.content.Intent
import android.os.Bundle
import base.observeInActivity
import app.invitation.forward.VeldeLixInvitationForwardViewModel
import app.invitation.forward.OpenAcceptInvitation
import app.invitation.forward.OpenMainWithInviteCode
import app.invitation.forward.ShowInvitationUsedDialog
import app.invitation.forward.ShowResourceErrorDialog
import app.camera.listeners.InAppMessagingActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class VeldeLixInvitationForwardActivity : InAppMessagingActivity() {

    private val viewModel: VeldeLixInvitationForwardViewModel by viewModel()

    fun loadInvitation(intent: Intent?) {
        // A null intent or missing data URI passes null.
        viewModel.handleInvitation(intent?.data?.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers are registered before loadInvitation, so events from the first handling have
        // listeners.
        viewModel.invalidCodeEvent.observeInActivity(this, OpenMainWithInviteCode(this))
        viewModel.acceptedEvent.observeInActivity(this, OpenAcceptInvitation(this))
        viewModel.inactiveEvent.observeInActivity(this, ShowInvitationUsedDialog(this))
        viewModel.resultEvent.observeInActivity(this, ShowResourceErrorDialog(this))

        loadInvitation(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        loadInvitation(intent)
    }
}
