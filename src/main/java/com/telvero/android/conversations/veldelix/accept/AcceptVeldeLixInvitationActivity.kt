/*
 * Hosts the invitation-accept screen. It reads the invitation code and source from the launching
 * intent, sets the layout and starts the invitation through the view model's coroutine launcher.
 * The fragments get the same view model instance through activityViewModel.
 */
package com.telvero.android.conversations.veldelix.accept

import android.os.Bundle
import app.camera.listeners.InAppMessagingActivity
import com.telvero.android.R
import veldelix.accept.AcceptVeldeLixInvitationViewModel
import veldelix.accept.startInvitation
import org.koin.androidx.viewmodel.ext.android.viewModel

class AcceptVeldeLixInvitationActivity : InAppMessagingActivity() {

    val viewModel: AcceptVeldeLixInvitationViewModel by viewModel()
    /**
     * Read lazily on first access, which happens inside the launched block. A missing extra throws
     * IllegalStateException with this message instead of passing null on.
     */
    private val invitationCode by lazy {
        checkNotNull(
            intent.getStringExtra("extra-veldelix-invitation-code")
        ) { "Activity must be launched with invitation code" }
    }
    /**
     * Falls back to DEEP_LINK when the extra is absent or is not an InvitationSource, so a plain
     * deep-link launch needs no source extra.
     */
    private val invitationSource by lazy {
        intent.getSerializableExtra("extra-veldelix-invitation-source") as? InvitationSource
            ?: InvitationSource.DEEP_LINK
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accept_veldelix_invitation)

        // The separator gets a leading space before it is passed on as commaCode; for example, a
        // resource text T becomes " T".
        val lastSeparatorLeadingWhiteSpace =
            ' ' + getString(R.string.plg_warning_title_last_separator)

        viewModel.coroutineScopeProvider.launch(
            {
                viewModel.startInvitation(
                    invitationCode = invitationCode,
                    invitationSource = invitationSource,
                    commaCode = lastSeparatorLeadingWhiteSpace
                )
            },
            false
        )
    }

    enum class InvitationSource {
        DEEP_LINK,
        SETTINGS
    }
}
