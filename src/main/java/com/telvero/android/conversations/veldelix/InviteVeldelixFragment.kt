/*
 * Collects a first name and an email for an invitation and passes both, trimmed, to
 * InviteVeldelixViewModel.invite, with the next button enabled only while both fields are
 * non-blank. After that the view model's streams drive the screen. The loading stream toggles the
 * button spinner, inviteResult shows an error dialog, and invitedName shows a success dialog whose
 * OK pops the back stack. navigateBackEvent fires the activity-scoped InvitationViewModel events,
 * but only when args.fromSetting is set. The body text changes with the optional kid name
 * argument, and its "learn more" link fires dismissEvent, which opens a help dialog.
 */
package com.telvero.android.conversations.veldelix

import com.telvero.android.ui_components.widgets.LoadingButton
import android.widget.TextView
import android.widget.EditText
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.observeInFragment
import com.telvero.android.R
import app.veldelix.InviteVeldelixFragmentArgs
import app.veldelix.InviteVeldelixViewModel
import app.dialogs.showDialogWithCallbacks
import app.dialogs.showExclamationDialogDefault
import app.dialogs.showThumbnailDialog
import app.util.ActivityUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.settings2.InvitationViewModel
import app.textviews.applyLinks
import app.textlinks.LinkBuilder
import app.textlinks.LinkClickAdapter
import app.ui.LiveEventUtils
import app.util2.getErrorMessage

class InviteVeldelixFragment : Fragment(R.layout.fragment_invite_veldelix) {
    /**
     * Each getter runs findViewById on every access through requireView, so these may only be used
     * while the view exists; any access before onViewCreated or after onDestroyView throws.
     */
    private val invite_veldelix_btn_next get() = requireView().findViewById<LoadingButton>(R.id.invite_veldelix_btn_next)
    private val invite_veldelix_edt_first get() = requireView().findViewById<EditText>(R.id.invite_veldelix_edt_first)
    private val invite_veldelix_edt_email get() = requireView().findViewById<EditText>(R.id.invite_veldelix_edt_email)
    private val invite_veldelix_btn_back get() = requireView().findViewById<View>(R.id.invite_veldelix_btn_back)
    private val invite_veldelix_body get() = requireView().findViewById<TextView>(R.id.invite_veldelix_body)

    val veldelixViewModel: InviteVeldelixViewModel by viewModel()
    /**
     * Scoped to the activity rather than this fragment, so firing its events reaches observers
     * outside this screen.
     */
    private val inviteViewModel: InvitationViewModel by activityViewModel()

    private val args: InviteVeldelixFragmentArgs by navArgs()

    override fun onDestroyView() {
        // learnMoreSpan is a lazy fragment field and outlives the view, so its listener is dropped
        // here and set again in the next onViewCreated.
        learnMoreSpan.clickListener = null

        // Runs before super so the view is still attached when the keyboard is hidden.
        view?.let { ActivityUtils.hideKeyboard(it) }

        super.onDestroyView()
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        veldelixViewModel.sendEvent(resources.getString(R.string.veldelix_invitation_email))

        // Both fields start empty, so the button starts disabled until the watchers below see text
        // in both.
        invite_veldelix_btn_next.isEnabled = false
        invite_veldelix_edt_first.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                invite_veldelix_btn_next.isEnabled =
                    !s.isNullOrBlank() && !invite_veldelix_edt_email.text.isNullOrBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        invite_veldelix_edt_email.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                invite_veldelix_btn_next.isEnabled =
                    !s.isNullOrBlank() && !invite_veldelix_edt_first.text.isNullOrBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Trimming matches the isNullOrBlank checks, so surrounding spaces never reach invite.
        invite_veldelix_btn_next.setOnClickListener {
            veldelixViewModel.invite(
                invite_veldelix_edt_first.text.toString().trim(),
                invite_veldelix_edt_email.text.toString().trim()
            )
        }
        invite_veldelix_btn_back.setOnClickListener {
            findNavController().popBackStack()
        }

        // A null or blank kid name both choose the body without a name.
        invite_veldelix_body.text = if (args.kidsName.isNullOrBlank()) {
            getString(R.string.conv_plg_invite_body_no_kid)
        } else {
            getString(R.string.conv_plg_invite_body, args.kidsName)
        }

        // Set again here because onDestroyView clears it, and the lazy initializer only runs on
        // first access.
        learnMoreSpan.clickListener =
            LinkClickAdapter { LiveEventUtils.fire(veldelixViewModel.dismissEvent) }
        invite_veldelix_body.applyLinks(learnMoreSpan)

        veldelixViewModel.dismissEvent.observeInFragment(this) {
            showDialogWithCallbacks(
                R.drawable.ic_help,
                R.drawable.bg_oval_purple,
                R.string.conv_what_is_plg_title,
                R.string.conv_what_is_plg_body
            )
        }

        veldelixViewModel.loading.observeInFragment(this) {
            invite_veldelix_btn_next.setLoading(it)
        }

        // Every emission shows an error dialog, with the title and body resources taken from
        // getErrorMessage.
        veldelixViewModel.inviteResult.observeInFragment(this) { requestResult ->
            val errorMessage = requestResult.getErrorMessage()
            showExclamationDialogDefault(this, errorMessage.titleResId, errorMessage.bodyResId)
        }

        veldelixViewModel.invitedName.observeInFragment(this) { invitedName ->
            veldelixViewModel.sendEvent(resources.getString(R.string.invitation_sent_success))

            showThumbnailDialog(
                R.drawable.ic_person,
                R.drawable.bg_oval_purple,
                getString(R.string.invite_veldelix_success_dlg_title),
                getString(R.string.invite_veldelix_success_dlg_subtitle, invitedName), R.string.ok, null,
                onOkAction = {
                    // With a kid name, the PLG warning screen is popped as well
                    if (args.kidsName == null) {
                        // This test checks only for null, unlike the isNullOrBlank test on the
                        // body, so an empty kid name takes the else branch.
                        findNavController().popBackStack()
                    } else {
                        // The true argument pops PLGWarningFragment itself along with everything
                        // above it.
                        findNavController().popBackStack(R.id.PLGWarningFragment, true)
                    }
                }
            )
        }

        veldelixViewModel.navigateBackEvent.observeInFragment(this) {
            if (args.fromSetting) {
                LiveEventUtils.fire(inviteViewModel.events)
            }
        }
    }

    /**
     * Lazy, so getString runs on first use, when the fragment is attached, not at construction.
     */
    private val learnMoreSpan: LinkBuilder by lazy {
        LinkBuilder(getString(R.string.conv_plg_invite_learn_more)).apply {
            underlined = false
            clickListener =
                LinkClickAdapter { LiveEventUtils.fire(veldelixViewModel.dismissEvent) }
        }
    }
}
