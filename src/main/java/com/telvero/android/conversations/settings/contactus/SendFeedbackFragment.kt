/*
 * Lets the user write and send one piece of feedback of the FeedbackType passed in the navigation
 * arguments. Each edit to the body reports through the text watcher whether the text is non-blank.
 * That value goes to `canSend`, which is the only thing that enables the initially disabled send
 * button. Sending passes the text and type to `sendEmail`. The loading, success and failure
 * streams then drive the button spinner and one of two dialogs. The headline, info text and hint
 * are chosen from the type together with the adult/kid flag, and are recomputed whenever that flag
 * emits.
 */
package com.telvero.android.conversations.settings.contactus

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.dialogs.showDismissableDialog
import app.dialogs.showThumbnailDialog
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import app.binding.FragmentSendFeedbackBinding
import com.telvero.android.domain.auth.repository.model.FeedbackType
import contactus.SendFeedbackFragmentArgs
import contactus.SendFeedbackViewModel
import app.ui.emit
import app.util.ActivityUtils
import views.setupViews

class SendFeedbackFragment : BaseFragment<FragmentSendFeedbackBinding, SendFeedbackViewModel>(false) {

    //args
    private val args: SendFeedbackFragmentArgs by navArgs()

    //binding
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentSendFeedbackBinding =
            FragmentSendFeedbackBinding::inflate

    companion object {
        private const val ZERO: Int = 0
    }


    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        setupViews(binding.sendFeedbackEdtBody)

        viewModel.logSettingsScreen(resources.getString(R.string.settings_feedback))

        // The type is read once and captured by both the send click handler and the text-choosing
        // observer.
        val type = args.feedbackType

        binding.sendFeedbackBtnBack.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.sendFeedbackEdtBody.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(text: Editable?) {
                // `isBlank` also treats whitespace-only text as empty, so typing only spaces keeps
                // sending disabled.
                viewModel.canSend.emit(!text.toString().isBlank())
            }

        })

        // Starts disabled, because the watcher only reports after an edit.
        binding.sendFeedbackBtnSend.isEnabled = false

        binding.sendFeedbackBtnSend.setOnClickListener {
            val message = binding.sendFeedbackEdtBody.text.toString()

            // The message is read at click time, so it is whatever the field holds when Send is
            // pressed.
            viewModel.sendEmail(message, type)
        }

        // Worked case: for a kid with PROBLEM, this picks the be-better headline, the kid info
        // text and the kid problem hint. For an adult with PRAISE, it picks the love headline, the
        // adult love-app info and the adult hint. Every `when` on the type lists all four values.
        observeInFragment(viewModel.isAdult, this) { isAdult ->
            binding.sendFeedbackTxtHeadline.setText(
                when (type) {
                    FeedbackType.PRAISE -> if (isAdult) R.string.contact_us_txt_adult_love_title else R.string.contact_us_txt_kid_like_title
                    FeedbackType.PROBLEM -> R.string.contact_us_txt_kid_be_better_title

                    FeedbackType.IDEA, FeedbackType.APP_REVIEW -> R.string.contact_us_txt_adult_suggestion_title
                }
            )

            binding.sendFeedbackTxtInfo.setText(
                when (type) {
                    FeedbackType.PRAISE -> if (isAdult) R.string.send_feedback_txt_info_love_app_adult else R.string.send_feedback_txt_info_kid

                    FeedbackType.PROBLEM -> R.string.send_feedback_txt_info_kid
                    FeedbackType.IDEA, FeedbackType.APP_REVIEW -> R.string.send_feedback_txt_info_adult
                }
            )

            // Adults get one hint whatever the type. Kids get the praise hint only for PRAISE and
            // the problem hint for the other three types.
            binding.sendFeedbackEdtBody.setHint(
                    when {
                        isAdult -> R.string.send_feedback_edt_adult_body_hint
                        else ->
                            when(type) {
                                FeedbackType.PROBLEM, FeedbackType.APP_REVIEW, FeedbackType.IDEA -> R.string.send_feedback_edt_kid_problem_body_hint
                                FeedbackType.PRAISE -> R.string.send_feedback_edt_kid_praise_body_hint
                            }
                    }
            )
        }

        observeInFragment(viewModel.canSend, this) {
            binding.sendFeedbackBtnSend.isEnabled = it
        }

        observeInFragment(viewModel.isLoading, this) { sending ->
            binding.sendFeedbackBtnSend.setLoading(sending)
        }

        observeInFragment(viewModel.sendSucceeded, this) {
            // Confirming the success dialog pops back out of the form.
            showThumbnailDialog(
                    iconResId = R.drawable.ic_check_white_48dp,
                    iconBackgroundResId = R.drawable.bg_oval_purple,
                    title = getString(R.string.send_feedback_success_title),
                    subtitle = getString(R.string.send_feedback_success_subtitle),
                    buttonTextResId = R.string.ok,
                    thumbnailUrl = null,
                    onOkAction = {
                        findNavController().navigateUp()
                    }
            )
        }

        observeInFragment(viewModel.sendFailed, this) {
            // Dismissing does nothing more, so the typed message stays in the field and can be
            // sent again.
            showDismissableDialog(
                    titleId = R.string.error_txt_oops,
                    vb = R.string.error_txt_something_went_wrong,
                    onDismissAction = {  }
            )
        }

        viewModel.start()
    }

    /**
     * The keyboard is hidden after the parent teardown; the `let` skips this when no view is
     * present.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view?.let { ActivityUtils.hideKeyboard(it) }
    }

}
