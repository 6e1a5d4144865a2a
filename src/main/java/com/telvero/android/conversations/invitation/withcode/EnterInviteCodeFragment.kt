/*
 * Wires the invite code screen to a fragment-scoped EnterInviteCodeViewModel. Text edits feed
 * onCodeChanged, and LiveData from the ViewModel drives the next button's enabled and loading
 * states. A failed check opens an error dialog, and a selectFamilyMembers event navigates on with
 * the code and contacts. Views come from a cache that onDestroyView clears, so lookups only work
 * while the fragment's view exists.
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
import app.invitation.code.ActionEnterCodeToSelectFamilyMembers
import app.invitation.code.LearnMoreClickHandler
import app.textviews.applyLinks
import navargs.navigateToDirections
import app.invitation.code.checkCode
import app.invitation.code.logInvitationScreenAnalytics
import app.textlinks.LinkBuilder
import app.textlinks.LinkClickAdapter
import views.setupViews

/**
 * Screen for entering an invite code. canSubmit enables the next button and loading drives its
 * loading state.
 */
class EnterInviteCodeFragment: Fragment(R.layout.fragment_invitation_with_code_enter_code) {
    /**
     * Maps view ids to views of the current view hierarchy only.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * FragmentProvider(this) makes this fragment the ViewModelStoreOwner, so the ViewModel lives
     * with the fragment rather than with the activity. NONE skips locking because only main-thread
     * callbacks read it.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE, EnterInviteCodeViewModelProvider(this, FragmentProvider(this)))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(findViewCached(R.id.invitation_enter_code_edt_code) as EditText)
        viewModel.logInvitationScreenAnalytics(resources.getString(R.string.invitation_enter_magic_code))

        (findViewCached(R.id.invitation_enter_code_btn_back) as ImageView).setOnClickListener {
            activity?.finish()
        }

        // The learn-more text is applied to the body as a non-underlined link, and taps go through
        // LinkClickAdapter to LearnMoreClickHandler for this fragment.
        val learnMoreLink = LinkBuilder(getString(R.string.invitation_enter_code_body_link_learn_more))
        learnMoreLink.underlined = false
        learnMoreLink.clickListener = LinkClickAdapter(LearnMoreClickHandler(this))
        (findViewCached(R.id.invitation_enter_code_body) as TextView).applyLinks(learnMoreLink)

        (findViewCached(R.id.invitation_enter_code_edt_code) as EditText).addTextChangedListener(object : TextWatcher {
            // Every edit is sent to the ViewModel, which decides through canSubmit whether the
            // code can be submitted.
            override fun afterTextChanged(editable: Editable?) {
                viewModel.onCodeChanged(editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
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

        // Each failed code check is turned into an error message and shown in a dialog that does
        // nothing on dismiss.
        observeInFragment(viewModel.checkResult, this) {
            val error = it.getErrorMessage()
            showDismissableDialog(error.titleResId, error.bodyResId) {}
        }

        observeInFragment(viewModel.selectFamilyMembers, this) {
            // Contacts are turned into an array because the directions class takes one.
            val navDirections = ActionEnterCodeToSelectFamilyMembers(it.inviteCode, it.contacts.toTypedArray())
            findNavController().navigateToDirections(R.id.action_enter_code_to_select_family_members, navDirections)
        }

        // This runs after the canSubmit observer is attached, so each new view starts with next
        // disabled even if the ViewModel still holds true from an earlier view.
        viewModel.canSubmit.setValue(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy. Keeping them would hand stale views to
        // the next onViewCreated.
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
