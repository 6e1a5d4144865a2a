/*
 * Runs the PIN-change flow for one contact profile, which it reads from the intent extras, and
 * links two activity-scoped view models. The profile's first name goes to the navigation graph as
 * its start argument, and the whole profile goes to pinEntryViewModel. When changePinViewModel
 * emits resetEvent, the activity calls updatePass on pinEntryViewModel with the pending family
 * member id. That view model's events then show either an error dialog or a success dialog that
 * finishes the activity. changePinViewModel's loading flag switches between the content and the
 * spinner.
 */
package com.telvero.android.signin.pinentry

import app.camera.listeners.InAppMessagingActivity
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import base.observeInActivity
import com.telvero.android.R
import com.telvero.android.navigation.ContactProfile
import app.dialogs.showExclamationDialogNoCallback
import app.dialogs.showInfoDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.signup.nav.AccountUpdateViewModel
import app.signup.nav.FinishActivityAction
import app.signup.nav.PinEntryViewModel2
import errors.getErrorMessage

class ChangePinActivity : InAppMessagingActivity() {

    private val changePinViewModel: PinEntryViewModel2 by viewModel()
    private val pinEntryViewModel: AccountUpdateViewModel by viewModel()
    /**
     * Because the profile is lazy, a missing extra throws only on first access. That access is the
     * setGraph argument in onCreate, so an intent without the profile fails while the activity is
     * being created.
     */
    private val contactProfile: ContactProfile by lazy {
        intent.extras?.getParcelable<ContactProfile>("extra-contact-profile")
                ?: throw IllegalArgumentException("Contact Profile for this user is required")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_pin)
        val args = Bundle()
        args.putString("target-user-name-pin-key", contactProfile.firstName)
        // This must follow setContentView, because the nav host is in that layout. The args bundle
        // gives the start destination the target user's first name under the key
        // "target-user-name-pin-key".
        findNavController(R.id.change_pin_frag_nav).setGraph(R.navigation.nav_change_pin, args)

        // The profile is set here, before any resetEvent can lead to updatePass.
        pinEntryViewModel.userProfile = contactProfile


        findViewById<ImageView>(R.id.pin_entry_btn_back).setOnClickListener {
            onBackPressed()
        }

        // While loading is true the content is hidden and the progress bar is shown. When it is
        // false, the reverse holds.
        changePinViewModel.loading.observeInActivity(this) { loading ->
            findViewById<FrameLayout>(R.id.pin_entry_content_layout).isVisible = !loading
            findViewById<ProgressBar>(R.id.pin_entry_loading).isVisible = loading
        }

        // ConfirmNewPinFragment sends resetEvent from its navigateEvent observer. This is where
        // the fragment's result becomes the account update.
        changePinViewModel.resetEvent.observeInActivity(this) {
            pinEntryViewModel.updatePass(
                changePinViewModel.pendingFamilyMemberId
            )
        }

        pinEntryViewModel.errorEvent.observeInActivity(this) { errorResult ->
            val errorMessage = getErrorMessage(errorResult)
            showExclamationDialogNoCallback(this, errorMessage.titleResId, errorMessage.bodyResId)
        }

        // FinishActivityAction(this) closes this activity when the success dialog is clicked.
        pinEntryViewModel.accountUpdatedEvent.observeInActivity(this) {
            showInfoDialog(
                    this@ChangePinActivity,
                    title = getString(R.string.confirm_new_pin_success_txt_title),
                    icon = R.drawable.ic_lock_white_40dp,
                    bgResId = R.drawable.bg_oval_purple,
                    primaryBtnText = null,
                    cancelBtnText = null,
                    clickListener = FinishActivityAction(this)
            )
        }
    }

}
