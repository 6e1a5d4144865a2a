/*
 * Runs the sign-in PIN screen for one family member and reacts to the events of an activity-scoped
 * PinEntryViewModel2 that its fragments share. onCreate first registers every observer: loader
 * state, error dialogs, loading visibility, navigation to the reset-PIN flow, and the exits that
 * restart the task. Only after that does it start the view model with the member id from the
 * launching intent. onNewIntent feeds the last path segment of an incoming data URI into
 * messageEvent, where the reset-code fragment picks it up.
 */
package com.telvero.android.signin.pinentry

import app.camera.listeners.InAppMessagingActivity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import app.helpers.AppHelpers
import androidx.core.view.isVisible
import base.observeInActivity
import com.telvero.android.R
import com.telvero.android.ui_components.caltalin.CaltaLinLayout
import app.dialogs.NoOpAction
import app.dialogs.showExclamationDialog
import app.dialogs.showInfoDialog
import errors.errorMessage
import app.ui.dispatch
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.signup.nav.PinEntryViewModel2

class PinEntryActivity : InAppMessagingActivity() {

    private val viewModel: PinEntryViewModel2 by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pin_entry)

        findViewById<ImageView>(R.id.pin_entry_btn_back).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        viewModel.scope.stateView.observeInActivity(this) { result ->
            findViewById<CaltaLinLayout>(R.id.pin_entry_initial_loader).setState(result)
        }
        viewModel.scope.resultView.observeInActivity(this) {
            val error = it.errorMessage
            showExclamationDialog(error.title, error.message, NoOpAction)
        }
        // Content and progress bar are toggled in opposite directions, so exactly one of them is
        // visible: true shows only the spinner.
        viewModel.loading.observeInActivity(this) {
            findViewById<FrameLayout>(R.id.pin_entry_content_layout).isVisible = it.not()
            findViewById<ProgressBar>(R.id.pin_entry_loading).isVisible = it
        }
        viewModel.errorEvent.observeInActivity(this) {
            val error = it.errorMessage
            showExclamationDialog(error.title, error.message, NoOpAction)
        }
        viewModel.successEvent.observeInActivity(this) {
            startActivity(AppHelpers.homeIntent(this))
            finishAffinity()
        }
        // Moves the nested nav host to the reset-PIN email screen; the `!!` throws if the layout
        // has no pin_entry_frag_nav fragment.
        viewModel.kidEvent.observeInActivity(this) {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.pin_entry_frag_nav)!!

            navHostFragment
                .findNavController()
                .navigate(R.id.action_enterPinFragment_to_resetPinEmailFragment, null, null)
        }
        viewModel.adultEvent.observeInActivity(this) {
            showInfoDialog(
                R.drawable.ic_help_white_40dp,
                R.drawable.bg_oval_purple,
                getString(R.string.child_forgot_pin_txt_title),
                getString(R.string.child_forgot_pin_txt_message)
            )
        }
        // The action intent is pinned to this app's package so only its own activities can match
        // it; finishAffinity then closes this activity and those below it in the task, so back
        // does not return here.
        viewModel.authenticatedEvent.observeInActivity(this) {
            val intent = Intent("com.telvero.android.signin.switch_account").setPackage(packageName)
            startActivity(intent)
            finishAffinity()
        }
        viewModel.unauthenticatedEvent.observeInActivity(this) {
            val intent = Intent("com.telvero.android.signin.open").setPackage(packageName)
            startActivity(intent)
            finishAffinity()
        }
        // A reset is answered by dispatching dismissEvent on the same view model.
        viewModel.resetEvent.observeInActivity(this) {
            viewModel.dismissEvent.dispatch()
        }
        // -1 is the default when the extra is absent, so the view model only starts with a real
        // member id; otherwise it is asked to navigate back.
        val memberId = intent.getIntExtra(EXTRA_FAMILY_MEMBER_ID, -1)

        if (memberId != -1) {
            viewModel.start(memberId)
        } else {
            viewModel.navigateBack()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val path = intent?.data?.toString()
        path?.split("/")?.lastOrNull()?.let {
            viewModel.messageEvent.value = it
        }
    }

    private companion object {
        /**
         * Intent extra key for the family member id that onCreate reads.
         */
        private const val EXTRA_FAMILY_MEMBER_ID = "extra-family-member-id"
    }
}
