/*
 * Shows the first report screen and chooses its body text from the selected report target held in
 * an activity-scoped ReportViewModel. The screen moves on to the report details destination either
 * from the next button or when the view model emits a dismiss event. Views come from a cache tied
 * to the current view hierarchy, which onDestroyView empties.
 */
package com.telvero.android.conversations.report

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import animation.setEndAnimationIfPossible
import animation.setStartAnimationIfPossible
import base.observeInFragment
import com.telvero.android.R
import navargs.ReportTarget
import navargs.navigateToDirections
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import report.ReportViewModel

class ReportInfoFragment : Fragment(R.layout.fragment_report_info) {

    /**
     * Keyed by view id; entries are cleared in onDestroyView, so a view found once is returned on
     * later lookups until its view hierarchy is destroyed.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private val viewModel: ReportViewModel by activityViewModel()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        val report_info_txt_body = findCachedView(R.id.report_info_txt_body) as TextView
        val report_info_btn_next = findCachedView(R.id.report_info_btn_next) as Button

        // Entry animations run on the body and the button, and the button gets an end animation
        // before it leaves.
        setStartAnimationIfPossible(
            report_info_txt_body,
            report_info_btn_next
        )

        // The screen is logged every time its view is created.
        viewModel.logChatScreenAnalytics(resources.getString(R.string.report_content_start))

        // This makes link spans in the body clickable, which matters for the adult texts loaded
        // with getText, since they keep their styling.
        report_info_txt_body.movementMethod = LinkMovementMethod.getInstance()

        report_info_btn_next.setOnClickListener {
            // Navigation is passed as the callback of setEndAnimationIfPossible instead of being
            // called directly.
            it.setEndAnimationIfPossible(this,
            {
                findNavController().navigateToDirections(
                    R.id.action_reportInfo_to_reportDetails,
                    ActionOnlyNavDirections(R.id.action_reportInfo_to_reportDetails)
                )
            }
            )
        }

        viewModel.selectedReport.observeInFragment(this) {
            // The when has no else, so it must cover every ReportTarget subtype; only the child
            // message text formats in the target's firstName.
            report_info_txt_body.text = when (it) {
                is ReportTarget.Message -> {
                    if (it.isAdult) resources.getText(R.string.report_info_txt_body_message_adult)
                    else getString(R.string.report_info_txt_body_message_child, it.firstName)
                }
                is ReportTarget.User ->
                    if (it.isAdult) resources.getText(R.string.report_info_txt_body_user_adult)
                    else getString(R.string.report_info_txt_body_user_child)
            }
        }

        // A dismiss event takes the same details action as the next button, but without the end
        // animation.
        viewModel.dismissEvent.observeInFragment(this) {
            findNavController().navigateToDirections(
                R.id.action_reportInfo_to_reportDetails,
                ActionOnlyNavDirections(R.id.action_reportInfo_to_reportDetails)
            )
        }
    }

    override fun onDestroyView() {
        // Emptied before super so a recreated view never gets views from the destroyed hierarchy.
        viewCache.clear()
        super.onDestroyView()
    }

    // Looks the view up in the fragment's root once and keeps it for later calls
    fun findCachedView(resId: Int): View? {
        // On a miss it searches the root view and stores only non-null results, so an absent id is
        // searched again on each call.
        val v = viewCache[resId] ?: run {
            view?.findViewById<View>(resId)?.also { viewCache[resId] = it }
        }
        return v
    }
}
