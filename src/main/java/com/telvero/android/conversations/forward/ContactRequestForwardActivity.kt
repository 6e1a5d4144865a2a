/*
 * Routes an incoming invitation link, or an invite passed in by the Play Store referrer, to the
 * screen that handles it. Every navigation outcome is a view-model event observed here, and each
 * handler starts another activity and then closes this one. The observers are registered first,
 * and only then is the input handed to the view model through directUser. The view model decides
 * which event to raise, so this activity only maps events to intents.
 */
package com.telvero.android.conversations.forward

import android.content.Intent
import android.os.Bundle
import app.helpers.AppHelpers
import androidx.lifecycle.viewModelScope
import base.observeInActivity
import forward.ContactRequestForwardViewModel
import kotlinx.coroutines.launch
import app.ui.emit
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.camera.listeners.InAppMessagingActivity

class ContactRequestForwardActivity : InAppMessagingActivity() {

    val viewModel by viewModel<ContactRequestForwardViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.openContactEvent.observeInActivity(this) {
            // Opens the home screen with a marker extra whose value is the same as its key.
            val inviteActivity = AppHelpers.homeIntent(this).apply {
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                putExtra("extra-contact-request", "extra-contact-request")
            }
            startActivity(inviteActivity)
            // finishAffinity closes this activity and the activities below it in the task that
            // share its affinity, so Back does not return to the forwarding screen.
            finishAffinity()
        }
        viewModel.showErrorEvent.observeInActivity(this) {
            // The implicit action is limited to this app's own package by setPackage, so only a
            // component in this app can resolve it.
            val signInIntent = Intent("com.telvero.android.signin.switch_account").apply {
                setPackage(packageName)
                putExtra("extra-invitation-error-trigger", true)
            }
            startActivity(signInIntent)
            finishAffinity()
        }

        viewModel.invalidInputEvent.observeInActivity(this) {
            val signInIntent = Intent("com.telvero.android.main").apply {
                setPackage(packageName)
                // NEW_TASK together with CLEAR_TASK empties the task before the main screen
                // starts, leaving it as the only activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
            startActivity(signInIntent)
            finishAffinity()
        }

        viewModel.navigateToContactEvent.observeInActivity(this) {
            val inviteActivity = AppHelpers.homeIntent(this).apply {
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                // The event's payload is passed on unchanged to the home screen as an extra.
                putExtra("extra-contact-sending-invitation-request", it)
            }
            startActivity(inviteActivity)
            finishAffinity()
        }

        viewModel.navigateToFamilyEvent.observeInActivity(this) {
            val mainActivity = Intent("com.telvero.android.conversations.invitation.open").apply {
                setPackage(packageName)
                putExtra("extra-kid-invite-code", it)
            }
            startActivity(mainActivity)
            // Unlike the other handlers, this one uses finish, which closes only this activity and
            // leaves the rest of the task in place.
            finish()
        }

        viewModel.inviteErrorEvent.observeInActivity(this) {
            val mainActivity = Intent("com.telvero.android.main").apply {
                setPackage(packageName)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION
                putExtra("extra-contact-sending-invitation-request", it)
            }
            startActivity(mainActivity)
            finishAffinity()
        }

        // An invite handed over by the Play Store referrer is handled instead of the intent's data
        playReferrerInvite?.let {
            if (it.isNotBlank()) {
                // The referrer invite is handled inside the view model's coroutine scope, so that
                // work follows the view model's lifetime rather than this callback's.
                viewModel.viewModelScope.launch {
                    viewModel.directUser(it)
                }
            } else {
                // A blank referrer value counts as invalid input, so the user is sent to the main
                // screen with the task cleared.
                viewModel.invalidInputEvent.emit()
            }
        } ?: run{
            // With no referrer extra, the intent's data URI string is passed on, and it is null
            // when the intent carries no data.
            viewModel.directUser(intent?.dataString)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent delivered to the running instance skips the referrer check, because
        // playReferrerInvite was read from the first intent.
        viewModel.directUser(intent?.dataString)
    }

    /**
     * Lazy, so it is read once, from the intent present at first access in onCreate; later intents
     * do not change it.
     */
    private val playReferrerInvite by lazy {
        intent.extras?.getString("extra_google_play_referrer_invite", null)
    }

}
