/*
 * Runs the report flow for a message or a user, shown through a navigation host with fragments
 * that share this activity's ReportViewModel. onCreate reads the report target from the intent,
 * sets the title and seeds the view model with the target and the reasons offered for it. The
 * activity result starts as cancelled and becomes OK, carrying the same target back, only when the
 * view model signals success. A failure shows an error dialog and leaves the user on the screen.
 * While the activity is resumed, a destination listener swaps the nav button icon.
 */
package com.telvero.android.conversations.report

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import base.observeInActivity
import com.telvero.android.R
import com.telvero.android.domain.messaging.model.ReportMessageType
import com.telvero.android.domain.messaging.model.ReportUserType
import app.dialogs.showExclamationDialogNoCallback
import app.camera.listeners.InAppMessagingActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import report.ReportTarget as ReportReason
import report.ReportViewModel
import navargs.ReportTarget

class ReportActivity : InAppMessagingActivity() {

    private val viewModel: ReportViewModel by viewModel()

    /**
     * Shows a close icon on the info fragment and a back arrow on every other destination; the
     * icon is only visual, because the button's click always finishes the activity.
     */
    private val navListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        val resId = when (destination.id) {
            R.id.reportInfoFragment -> {
                R.drawable.ic_close_purple_24dp
            }
            else -> {
                R.drawable.ic_left_purple_24dp
            }
        }
        findViewById<ImageView>(R.id.report_btn_nav).setImageResource(resId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first so that leaving by the nav button or system back reports cancellation; only
        // the success observer overwrites it.
        setResult(Activity.RESULT_CANCELED)
        setContentView(R.layout.activity_report)
        findViewById<ImageView>(R.id.report_btn_nav).setOnClickListener {
            finish()
        }
        // requireNotNull throws IllegalArgumentException if the caller omitted this extra, so the
        // activity cannot start without a target.
        val target = requireNotNull(intent.getParcelableExtra<ReportTarget>("extra-report-type"))
        findViewById<TextView>(R.id.report_txt_title).text = when (target) {
            is ReportTarget.Message -> getString(R.string.report_txt_title_message)
            is ReportTarget.User -> getString(R.string.report_txt_title_user)
        }
        observeInActivity(viewModel.reportSucceededEvent, this) {
            val data = Intent()
            // The caller gets back the same target it sent, under the same key.
            data.putExtra("extra-report-type", target)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
        observeInActivity(viewModel.reportFailedEvent, this) {
            showExclamationDialogNoCallback(
                titleResId = R.string.error_txt_oops,
                bodyResId = R.string.error_txt_something_went_wrong
            )
        }
        // Fragments observe this to build their text, such as the first name and adult/child
        // wording in the details step.
        viewModel.selectedReport.value = target
        // The offered reasons depend on what is reported and on whether the reporter is an adult.
        viewModel.selectedTarget.value = Pair(
            when (target) {
                is ReportTarget.Message -> if (target.isAdult) {
                    // For example, an adult reporting a message is offered INAPPROPRIATE, DISLIKE
                    // and OTHER, in that order, which is also the on-screen order.
                    listOf(
                        ReportReason.MessageTarget.Adult(ReportMessageType.INAPPROPRIATE),
                        ReportReason.MessageTarget.Adult(ReportMessageType.DISLIKE),
                        ReportReason.MessageTarget.Adult(ReportMessageType.OTHER)
                    )
                } else {
                    listOf(
                        ReportReason.MessageTarget.Child(ReportMessageType.MEAN),
                        ReportReason.MessageTarget.Child(ReportMessageType.DISLIKE),
                        ReportReason.MessageTarget.Child(ReportMessageType.OTHER)
                    )
                }
                is ReportTarget.User -> if (target.isAdult) {
                    listOf(
                        ReportReason.UserTarget.Adult(ReportUserType.THREATENED),
                        ReportReason.UserTarget.Adult(ReportUserType.INAPPROPRIATE),
                        ReportReason.UserTarget.Adult(ReportUserType.OTHER)
                    )
                } else {
                    listOf(
                        ReportReason.UserTarget.Child(ReportUserType.SCARED),
                        ReportReason.UserTarget.Child(ReportUserType.MEAN),
                        ReportReason.UserTarget.Child(ReportUserType.OTHER)
                    )
                }
            },
            null
        )
    }

    /**
     * The listener is attached only between onResume and onPause; the !! throws if the layout has
     * no fragment with this id.
     */
    override fun onPause() {
        super.onPause()
        supportFragmentManager.findFragmentById(R.id.report_frag_nav)!!.findNavController().removeOnDestinationChangedListener(navListener)
    }

    override fun onResume() {
        super.onResume()
        supportFragmentManager.findFragmentById(R.id.report_frag_nav)!!.findNavController().addOnDestinationChangedListener(navListener)
    }
}
