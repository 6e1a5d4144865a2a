/*
 * Hosts the change-email flow: inflates a layout whose navigation host is given the change-email
 * graph, and closes the screen from its back button. Email links that open the activity, whether
 * at creation or while it is already running, jump straight to the code-confirmation screen. The
 * code pulled from such a link is handed to the activity-scoped ChangeEmailViewModel, which the
 * fragments share.
 */
package com.telvero.android.conversations.profile.update.email

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.helpers.AppHelpers
import androidx.navigation.Navigation
import app.camera.listeners.InAppMessagingActivity
import app.email.update.ChangeEmailViewModel
import com.telvero.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeEmailActivity : InAppMessagingActivity() {

    private val viewModel: ChangeEmailViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_email)

        // The graph is set here in code, so the nav host must have finished attaching before this
        // lookup.
        val navHostFragment = Navigation.findNavController(this, R.id.change_email_frag_nav)
        navHostFragment.setGraph(R.navigation.nav_change_email)

        findViewById<View>(R.id.email_entry_btn_back).setOnClickListener {
            finish()
        }

        // This runs after the graph is set, because handleDeepLink navigates inside that graph.
        handleDeepLink(intent)

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The Intent parameter is passed on because super.onNewIntent does not replace the
        // activity's own intent property.
        handleDeepLink(intent)

    }

    /**
     * Intents without a data URI, such as a normal launch, are ignored.
     */
    private fun handleDeepLink(intent: Intent?) {
        val uri = intent?.data
        if (uri != null) {
            val navHostFragment = Navigation.findNavController(this, R.id.change_email_frag_nav)
            navHostFragment.navigate(R.id.confirm_update_email_fragment)
            viewModel.confirmEmailByLink(AppHelpers.magicCodeOf(uri.toString()))
        }
    }

}
