/*
 * Runs the kid version of the invite code screen on the same layout as EnterInviteCodeFragment. It
 * swaps the title, body and hint for kid strings and shows an extra body view. Edits, checks,
 * loading and errors flow through a fragment-scoped EnterInviteCodeViewModel as on the other
 * screen. A selectFamilyMembers event instead leads to the kid send-invitation screen, and a
 * navigationEvent shows a revoked-invitation dialog that finishes the activity when dismissed.
 */
package com.telvero.android.conversations.invitation.withcode

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.LoadingButton
import app.dialogs.showDismissableDialog
import app.util2.getErrorMessage
import app.invitation.code.ActionKidEnterInviteCodeToKidSendInvitation
import app.invitation.code.EnterInviteCodeViewModel
import navargs.navigateToDirections
import app.invitation.code.checkCode
import app.invitation.code.logInvitationScreenAnalytics
import views.setupViews

class KidEnterInviteCodeFragment : Fragment(R.layout.fragment_invitation_with_code_enter_code) {

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * KidFragmentProvider(this) scopes the ViewModel to this fragment's store, which is a
     * different store from the one KidInvitationActivity uses for its own instance.
     */
    val viewModel: EnterInviteCodeViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        KidEnterInviteCodeViewModelProvider(this, KidFragmentProvider(this))
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(findViewCached(R.id.invitation_enter_code_edt_code) as EditText)
        viewModel.logInvitationScreenAnalytics(resources.getString(R.string.invitation_kid_enter_code))

        (findViewCached(R.id.invitation_enter_code_btn_back) as ImageView).setOnClickListener {
            // Back finishes the whole activity rather than popping the navigation stack.
            activity?.finish()
        }

        (findViewCached(R.id.invitation_enter_code_title) as TextView).text = getString(R.string.invitation_kid_enter_code_header)
        (findViewCached(R.id.invitation_enter_code_body) as TextView).text = getString(R.string.invitation_kid_enter_code_body)
        (findViewCached(R.id.invitation_enter_code_edt_code) as EditText).hint = getString(R.string.invitation_kid_enter_code_edt_hint)

        (findViewCached(R.id.invitation_kid_enter_code_body) as TextView).visibility = View.VISIBLE

        (findViewCached(R.id.invitation_enter_code_edt_code) as EditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Every edit is sent to the ViewModel, whose canSubmit then enables or disables
                // next.
                viewModel.onCodeChanged(editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Enabled state follows canSubmit, which onCodeChanged and the final setValue(false)
        // update.
        observeInFragment(viewModel.canSubmit, this) {
            (findViewCached(R.id.invitation_enter_code_btn_next) as LoadingButton).isEnabled = it
        }

        (findViewCached(R.id.invitation_enter_code_btn_next) as LoadingButton).setOnClickListener {
            // Logging happens before checkCode, so every press is recorded whatever the check
            // returns.
            viewModel.logEnterInviteCodeNextPressedAnalytics()
            viewModel.checkCode()
        }

        observeInFragment(viewModel.loading, this) {
            (findViewCached(R.id.invitation_enter_code_btn_next) as LoadingButton).setLoading(it)
        }

        // Each failed code check is turned into an error message shown in a dialog that does
        // nothing on dismiss.
        observeInFragment(viewModel.checkResult, this) {
            val error = it.getErrorMessage()
            showDismissableDialog(error.titleResId, error.bodyResId) {}
        }

        observeInFragment(viewModel.selectFamilyMembers, this) {
            // This is the same transition KidInvitationActivity makes when launched with a code,
            // but here it carries the contacts from the check.
            val navDirections = ActionKidEnterInviteCodeToKidSendInvitation(it.inviteCode, it.contacts.toTypedArray())
            findNavController().navigateToDirections(R.id.action_kidEnterInviteCode_to_kidSendInvitation, navDirections)
        }

        // Dismissing this dialog finishes the activity instead of leaving the user on this screen.
        observeInFragment(viewModel.navigationEvent, this) {
            showDismissableDialog(
                R.string.contact_invitation_revoked_kid_title,
                R.string.contact_invitation_revoked_kid_body
            ) {
                activity?.finish()
            }
        }

        // This runs after the canSubmit observer is attached, so each new view starts with next
        // disabled even if the ViewModel still holds true.
        viewModel.canSubmit.setValue(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views of the destroyed hierarchy so the next onViewCreated looks them up again.
        viewCache.clear()
    }

    /**
     * Returns null while the fragment has no view, and caches only successful lookups.
     */
    fun findViewCached(id: Int): View? {
        viewCache[id]?.let { return it }
        val foundView = view?.findViewById<View>(id) ?: return null
        viewCache[id] = foundView
        return foundView
    }
}
