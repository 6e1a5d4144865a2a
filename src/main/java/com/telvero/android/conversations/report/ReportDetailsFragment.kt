/*
 * Shows the details step of the report flow, where the user picks a reason and writes a
 * description before submitting. It shares ReportViewModel with the hosting activity through
 * activityViewModel. The reason list and the chosen reason both live in selectedTarget as a Pair,
 * and the typed text lives in details. loadingState, together with a non-empty text field, decides
 * whether the report button is enabled. submittingState drives the button's loading indicator, and
 * a click runs ReportDetailsLoadAction on this fragment.
 */
package com.telvero.android.conversations.report

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.domain.messaging.model.ReportMessageType
import com.telvero.android.domain.messaging.model.ReportUserType
import com.telvero.android.ui_components.widgets.LoadingButton
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import report.ReasonRadioButton
import report.ReportTarget as ReportReason
import report.ReportViewModel
import animation.setStartAnimationIfPossible

class ReportDetailsFragment : Fragment(R.layout.fragment_report_details) {

    val viewModel: ReportViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setStartAnimationIfPossible(
            requireView().findViewById<LinearLayout>(R.id.report_details_layout_reasons),
            requireView().findViewById<EditText>(R.id.report_details_edt_body),
            requireView().findViewById<LoadingButton>(R.id.report_details_btn_report)
        )
        // Logs the screen under the name held in a string resource.
        viewModel.logChatScreenAnalytics(resources.getString(R.string.report_content_form))
        // Starts disabled; it is enabled only through the loadingState observer below.
        requireView().findViewById<LoadingButton>(R.id.report_details_btn_report).isEnabled = false
        // Each emission of selectedReport reattaches the same click handler; the emitted target
        // itself is not used here.
        observeInFragment(viewModel.selectedReport, this) { target ->
            requireView().findViewById<LoadingButton>(R.id.report_details_btn_report).setOnClickListener {
                ReportDetailsLoadAction(this@ReportDetailsFragment)()
            }
        }
        // Restores text kept in the view model, for example after the view is recreated. This runs
        // before the watcher is added, so it does not write details or loadingState.
        requireView().findViewById<EditText>(R.id.report_details_edt_body).setText(viewModel.details)
        requireView().findViewById<EditText>(R.id.report_details_edt_body).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.details = s.toString()
                // True only when a reason is chosen and the text is non-empty. For example, with a
                // reason chosen, typing "a" gives true and clearing the field gives false.
                // Choosing a reason does not update this value by itself.
                viewModel.loadingState.value = viewModel.selectedTarget.value?.second != null && s.toString().isNotEmpty()
            }
        })
        observeInFragment(viewModel.selectedReport, this) { reportType ->
            requireView().findViewById<TextView>(R.id.report_details_txt_body).text = if (reportType.isAdult) {
                getString(R.string.report_details_txt_body_adult, reportType.firstName)
            } else {
                getString(R.string.report_details_txt_body_child, reportType.firstName)
            }
        }
        observeInFragment(viewModel.selectedTarget, this) { (reasons, selectedTarget) ->
            // The reason buttons are created once; later updates only refresh which one is checked.
            val currentReasons = requireView().findViewById<LinearLayout>(R.id.report_details_layout_reasons).children.toList()
            // On a repeat emission the existing children are reused; filterIsInstance skips any
            // child that is not a ReasonRadioButton.
            val reasonViews = if (currentReasons.isEmpty()) {
                reasons.map { reason ->
                    val box = ReasonRadioButton(requireContext())
                    // The view id is the reason's uniqueKey; the checked-state loop below matches
                    // on it.
                    box.id = reason.uniqueKey
                    // Any type that is not offered for that target category gets null text.
                    box.text = when (reason) {
                        is ReportReason.MessageTarget.Adult -> {
                            when (reason.type) {
                                ReportMessageType.INAPPROPRIATE -> getString(R.string.report_details_message_reason_inappropriate_adult)
                                ReportMessageType.DISLIKE -> getString(R.string.report_details_message_reason_dislike_adult)
                                ReportMessageType.OTHER -> getString(R.string.report_details_reason_other)
                                else -> null
                            }
                        }
                        is ReportReason.MessageTarget.Child -> {
                            when (reason.type) {
                                ReportMessageType.MEAN -> getString(R.string.report_details_message_reason_mean_child)
                                ReportMessageType.DISLIKE -> getString(R.string.report_details_message_reason_dislike_child)
                                ReportMessageType.OTHER -> getString(R.string.report_details_reason_other)
                                else -> null
                            }
                        }
                        is ReportReason.UserTarget.Adult -> {
                            when (reason.type) {
                                ReportUserType.THREATENED -> getString(R.string.report_details_user_reason_threatened_adult)
                                ReportUserType.INAPPROPRIATE -> getString(R.string.report_details_user_reason_inappropriate_adult)
                                ReportUserType.OTHER -> getString(R.string.report_details_reason_other)
                                else -> null
                            }
                        }
                        is ReportReason.UserTarget.Child -> {
                            when (reason.type) {
                                ReportUserType.SCARED -> getString(R.string.report_details_user_reason_scared_child)
                                ReportUserType.MEAN -> getString(R.string.report_details_user_reason_mean_child)
                                ReportUserType.OTHER -> getString(R.string.report_details_reason_other)
                                else -> null
                            }
                        }
                    }
                    box.setOnClickListener {
                        // copy keeps the reason list and replaces only the chosen reason. This
                        // emits again, and the observer then refreshes the checked states. The !!
                        // relies on the activity having set selectedTarget in onCreate.
                        viewModel.selectedTarget.value = viewModel.selectedTarget.value.let {
                            it!!.copy(second = reason)
                        }
                    }
                    box
                }.onEach {
                    requireView().findViewById<LinearLayout>(R.id.report_details_layout_reasons).addView(it)
                }
            } else {
                currentReasons.filterIsInstance<ReasonRadioButton>()
            }
            // Exactly the button whose id equals the chosen key is checked; with no reason chosen
            // (null), none is.
            reasonViews.forEach { box ->
                box.checked = box.id == selectedTarget?.uniqueKey
            }
        }
        // Checks the text field again, so a true loadingState with an empty field still leaves the
        // button disabled.
        observeInFragment(viewModel.loadingState, this) { enabled ->
            requireView().findViewById<LoadingButton>(R.id.report_details_btn_report).isEnabled = enabled && requireView().findViewById<EditText>(R.id.report_details_edt_body).text?.isNotEmpty() == true
        }
        // Toggles the button's loading indicator while a submission is in progress.
        observeInFragment(viewModel.submittingState, this) { reporting ->
            requireView().findViewById<LoadingButton>(R.id.report_details_btn_report).setLoading(reporting)
        }
    }
}
