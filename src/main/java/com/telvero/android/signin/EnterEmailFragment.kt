/*
 * Runs the first sign-in step, where the user types an email and the shared view model's
 * sendContact receives it. While the request runs, the Next button shows loading. On linkSentEvent
 * the fragment moves to EnterCodeFragment, and on errorEvent it shows a dialog built from
 * AppUtils.getErrorMessage.
 */
package com.telvero.android.signin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.dialogs.showExclamationDialogDefault
import app.signin.SignInViewModel
import app.util2.AppUtils
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.LoadingButton
import navargs.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class EnterEmailFragment : Fragment() {

    /**
     * Scoped to the host activity, so SignInActivity and this fragment use one SignInViewModel
     * instance and share its fields and events.
     */
    private val viewModel: SignInViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_enter_email, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val enter_email_btn_next = view.findViewById<LoadingButton>(R.id.enter_email_btn_next)
        val enter_email_edt_email = view.findViewById<EditText>(R.id.enter_email_edt_email)
        val screenTag = resources.getString(com.telvero.android.R.string.signin_email)
        viewModel.logSignInScreenAnalytics(screenTag)
        // Stays disabled until the text watcher sees non-blank input.
        enter_email_btn_next.isEnabled = false
        enter_email_btn_next.setOnClickListener {
            // The text is sent exactly as typed, without trimming.
            viewModel.sendContact(enter_email_edt_email.text.toString())
        }
        enter_email_edt_email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable?) {
                enter_email_btn_next.isEnabled = !s.isNullOrBlank()
            }
        })
        observeInFragment(viewModel.loadingState, this) {
            enter_email_btn_next.setLoading(it)
        }
        observeInFragment(viewModel.linkSentEvent, this) {
            // The navigation action leads to the code-entry screen.
            findNavController().navigateToDestination(R.id.action_enterEmailFragment_to_enterCodeFragment)
        }
        observeInFragment(viewModel.errorEvent, this) {
            AppUtils.getErrorMessage(it).run { showExclamationDialogDefault(titleResId, bodyResId) }
        }
    }

}
