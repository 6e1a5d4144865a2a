/*
 * Hosts the sign-in screens and seeds the shared SignInViewModel from launch extras and saved
 * state. Its observer sends navigateEvent values to an ObteRelLauncher. Link URLs delivered later
 * are passed to confirmEmailByLink.
 */
package com.telvero.android.signin

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import app.camera.listeners.InAppMessagingActivity
import app.signin.ObteRelLauncher
import app.signin.SignInViewModel
import base.observeInActivity
import com.telvero.android.R
import com.telvero.android.domain.signup.model.AdultAccount
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignInActivity : InAppMessagingActivity() {

    private val viewModel: SignInViewModel by viewModel()

    /**
     * Null when the intent has no extras or no such key. It is stored as savedEmail and later read
     * by EnterCodeFragment.
     */
    private val veldelixInvitationCode by lazy {
        intent.extras?.getString("extra-veldelix-invitation-code")
    }

    private val contactInvitationRequest by lazy {
        intent.extras?.getString("extra-contact-sending-invitation-request", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signin)
        findViewById<ImageView>(R.id.signin_btn_back).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        observeInActivity(viewModel.navigateEvent, this, ObteRelLauncher(this))
        // Null on a fresh start. On recreation it holds the value written by onSaveInstanceState
        // under the same key.
        val account = savedInstanceState?.getParcelable<AdultAccount>("signed_adult_account_key")
        // These are reassigned on every onCreate, so any earlier values in the view model are
        // replaced.
        viewModel.savedEmail = veldelixInvitationCode
        viewModel.savedCode = contactInvitationRequest
        viewModel.adultAccount = account
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only a new intent that carries a data URI triggers confirmation; others are ignored, and
        // the lazy extras keep their first values.
        val dataUrl = intent.data?.toString()
        if (dataUrl != null) {
            viewModel.confirmEmailByLink(dataUrl)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("signed_adult_account_key", viewModel.adultAccount)
        super.onSaveInstanceState(outState)
    }

}
