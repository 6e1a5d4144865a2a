/*
 * Shows the consent-request screen for a sign-up email and lets the user resend it. Button taps
 * call resendConsent with the email from the navigation arguments, and three observers of
 * SendConsentViewModel react: failure shows an error message, resent swaps the button, title and
 * body texts, and emailSent opens a modal naming the email. The footer's contact text is turned
 * into a link that opens the contact email flow. Views are reached through nullable getters, so
 * each update is skipped when no view exists.
 */
package com.telvero.android.signup.child

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.telvero.android.R
import com.telvero.android.common.consent.ContactEmailClickListener
import com.telvero.android.common.consent.SendConsentFragmentArgs
import com.telvero.android.common.consent.SendConsentViewModel
import com.telvero.android.common.lifecycle.observeWith
import com.telvero.android.data.error.mapper.toErrorMessage
import com.telvero.android.ui.showIn
import com.telvero.android.ui.showMessage
import com.klinker.android.link_builder.Link
import com.klinker.android.link_builder.applyLinks
import org.koin.androidx.viewmodel.ext.android.viewModel

class SendConsentFragment : Fragment(R.layout.fragment_send_consent) {

    private val args: SendConsentFragmentArgs by navArgs()

    // Looked up on each use, so a recreated view is found; null while the view does not exist
    private val sendButton get() = run {
        view?.findViewById<Button>(R.id.send_consent_btn)
    }
    private val titleView get() = run {
        view?.findViewById<TextView>(R.id.send_consent_title)
    }
    private val bodyView get() = run {
        view?.findViewById<TextView>(R.id.send_consent_body)
    }
    private val footerView get() = run {
        view?.findViewById<TextView>(R.id.send_consent_footer)
    }

    private val consentViewModel: SendConsentViewModel by viewModel()


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        consentViewModel.failure.observeWith(this) { resource ->
            val message = resource.toErrorMessage()
            showMessage(message.title, message.body)
        }

        consentViewModel.resent.observeWith(this) {
            // Only a true value changes the texts; false or null leave the first-send wording, and
            // the footer is never changed.
            if (it == true) {
                sendButton?.setText(getString(R.string.send_consent_resent_btn))
                titleView?.setText(getString(R.string.send_consent_resend_title))
                bodyView?.setText(getString(R.string.send_consent_resend_body))
            }
        }

        // The button is not disabled after a tap, so every tap calls resendConsent again with
        // args.email.
        sendButton?.setOnClickListener {
            val email = args.email
            consentViewModel.resendConsent(email)
        }

        consentViewModel.emailSent.observeWith(this) { email ->
            val title = getString(R.string.send_consent_modal_title, email)
            val body = getString(R.string.send_consent_modal_body)
            showIn(fragment = this, title = title, subtitle = body)
        }

        val contactUs = getString(R.string.signup_code_txt_sub_message_contact_us)
        val email = getString(R.string.telvero_notify_me_email)
        val emailTitle = getString(R.string.send_consent_email_title)

        // The link matches the contactUs string inside the footer's text; applyLinks makes only
        // that matching span clickable and adds no link if the footer text lacks it.
        val contactLink = Link(contactUs)
        contactLink.setUnderlined(false)
        // Tapping it passes the telvero_notify_me_email address and send_consent_email_title to
        // ContactEmailClickListener.
        contactLink.setOnClickListener(ContactEmailClickListener(this, email, emailTitle))

        footerView?.applyLinks(contactLink)
    }
}
