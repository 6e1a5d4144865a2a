/*
 * Shows the contact options list and turns each tapped option into a side effect through the view
 * model. The adapter callback only fires or emits view-model events. Observers registered here
 * react to them: one opens an email app, one opens the phone dialer, and one navigates to the
 * feedback form with a FeedbackType. The toolbar title and the list items also come from
 * view-model streams. `viewModel.start()` runs only after every observer is attached.
 */
package com.telvero.android.conversations.settings.contactus

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import app.binding.FragmentContactUsBinding
import com.telvero.android.domain.auth.repository.model.FeedbackType
import contactus.ContactUsAction
import contactus.ContactUsAdapter
import contactus.ContactUsToSendFeedbackAction
import contactus.ContactUsViewModel
import app.ui.emit
import app.ui.fire
import navargs.navigateToDirections

class ContactUsFragment : BaseFragment<FragmentContactUsBinding, ContactUsViewModel>(false) {
    //binding
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentContactUsBinding = FragmentContactUsBinding::inflate

    companion object {
        private const val ZERO: Int = 0
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.gray_ef)

        setupToolbar(binding.toolbar)

        // Taps are not handled here directly; each one goes through a view-model event so the
        // observers below perform the action. LOVE and LIKE both lead to the same
        // FeedbackType.PRAISE form.
        val adapter = ContactUsAdapter { action ->
            when (action) {
                ContactUsAction.SUPPORT -> viewModel.closeEvent.fire()
                ContactUsAction.PHONE -> viewModel.sendFeedbackEvent.fire()
                ContactUsAction.SUGGESTION -> viewModel.feedbackTypeEvent.emit(FeedbackType.IDEA)
                ContactUsAction.LOVE -> viewModel.feedbackTypeEvent.emit(FeedbackType.PRAISE)
                ContactUsAction.LIKE -> viewModel.feedbackTypeEvent.emit(FeedbackType.PRAISE)
                ContactUsAction.BE_BETTER -> viewModel.feedbackTypeEvent.emit(FeedbackType.PROBLEM)
            }
        }

        with(binding.contactUsRv) {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        observeInFragment(viewModel.isAdult, this) { isAdult ->
            binding.toolbar.setTitle(if (isAdult) R.string.contact_us_txt_adult_title else R.string.contact_us_txt_kid_title)
        }

        // The whole item list is replaced on each emission, so the adapter is told to redraw
        // everything rather than specific rows.
        observeInFragment(viewModel.items, this) {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }

        observeInFragment(viewModel.closeEvent, this) {
            try {
                // ACTION_SENDTO with a mailto URI targets email apps only; the address comes from
                // a string resource appended after the scheme.
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_us_txt_adult_support_body_email))))
            } catch (e: ActivityNotFoundException) {
                // no app on the device handles mailto
            }
        }

        observeInFragment(viewModel.sendFeedbackEvent, this) {
            val phone = getString(R.string.contact_us_txt_adult_phone_body_number)
            val context = requireContext()
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call, so no call permission is needed.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phone")
            // only dial when some app can handle it
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }

        observeInFragment(viewModel.feedbackTypeEvent, this) {
            findNavController().navigateToDirections(
                R.id.action_contactUs_to_sendFeedback,
                ContactUsToSendFeedbackAction(it)
            )
        }

        // Called last, once the adapter and all observers are in place.
        viewModel.start()
    }

}
