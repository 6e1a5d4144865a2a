/*
 * Confirms the deletion of a profile by PIN. The screen reads a ProfileDelete variant and a
 * clear-data flag from its intent. It forwards each keyboard digit both to the PIN input and to
 * ProfileLanleBexViewModel, and hands both extras to the view model when the delete button is
 * pressed. Everything after that is driven by view model streams observed in onCreate: they toggle
 * the button, loading state and delete key, show an error dialog, or show a success dialog. That
 * dialog's action fires either deleteSucceeded, which restarts the app at its main screen, or
 * navigateEvent, which returns result 1000.
 */
package com.telvero.android.conversations.profile.pin_confirmation

import app.camera.listeners.InAppMessagingActivity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import base.observeInActivity
import com.telvero.android.R
import com.telvero.android.navigation.ProfileDelete
import lanlebex.ProfileLanleBexViewModel
import lanlebex.ProfileType
import app.dialogs.showExclamationDialogNoCallback
import app.dialogs.showInfoDialog
import app.ui.call
import com.telvero.android.ui_components.widgets.LoadingButton
import com.telvero.android.ui_components.widgets.PinInput
import com.telvero.android.ui_components.widgets.PinKeyboard
import errors.getErrorMessage
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileLanleBexActivity : InAppMessagingActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val clearDataFlag by lazy {
        // A missing extras bundle and a missing key both yield false.
        intent.extras?.getBoolean("extra-profile-delete-clear-data", false) ?: false
    }

    val profileDelete by lazy {
        // This is resolved lazily on first use, which is the when in onCreate, so a launch without
        // this extra fails during onCreate with IllegalArgumentException.
        intent.extras?.getParcelable<ProfileDelete>("extra-profile_delete-type") ?: throw IllegalArgumentException(
            "Delete Profile must be passed as argument"
        )
    }

    val viewModel: ProfileLanleBexViewModel by viewModel()

    private val enter_pin_keyboard by lazy { findViewById<PinKeyboard>(R.id.enter_pin_keyboard) }
    private val delete_account_btn by lazy { findViewById<LoadingButton>(R.id.delete_account_btn) }
    private val enter_pin_subtitle by lazy { findViewById<TextView>(R.id.enter_pin_subtitle) }
    private val new_pin_input by lazy { findViewById<PinInput>(R.id.new_pin_input) }
    private val enter_pin_btn_back by lazy { findViewById<ImageView>(R.id.enter_pin_btn_back) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_pin_confirmation)

        // Until the view model emits otherwise, the delete key stays hidden and the delete button
        // stays disabled.
        enter_pin_keyboard.setDeleteVisible(false)
        delete_account_btn.isEnabled = false

        when (val deleteProfile = profileDelete) {
            is ProfileDelete.KidProfile -> {
                // A kid profile without a first name falls back to a generic kid label in the
                // subtitle.
                val kidFirstName =
                    deleteProfile.kidFirstName ?: getString(R.string.contact_profile_delete_subtitle_default_kid)
                enter_pin_subtitle.text = getString(R.string.enter_pin_contact_delete_kid_subtitle, kidFirstName)
            }
            else -> {
                enter_pin_subtitle.setText(R.string.enter_pin_contact_delete_subtitle)
            }
        }

        // Each digit goes to both the visible PIN field and the view model, so the two must stay
        // in step; deletions below are mirrored the same way.
        enter_pin_keyboard.onKeyClick = { number ->
            new_pin_input.addDigit(number)
            viewModel.digitIsTypedObserver(number)
        }

        enter_pin_keyboard.onDeleteClick = {
            new_pin_input.deleteLast()
            viewModel.digitIsDeletedObserver()
        }
        delete_account_btn.setOnClickListener { viewModel.onSubmitClicked(profileDelete, clearDataFlag) }

        enter_pin_btn_back.setOnClickListener { onBackPressed() }

        // The button's enabled state mirrors each value emitted by isDeleting.
        viewModel.isDeleting.observeInActivity(this) { isDeleting ->
            delete_account_btn.isEnabled = isDeleting
        }
        viewModel.isSubmitting.observeInActivity(this) {
            enter_pin_keyboard.setDeleteVisible(it)
        }

        viewModel.isLoading.observeInActivity(this) {
            delete_account_btn.setLoading(it)
        }

        viewModel.deleteSucceeded.observeInActivity(this) {
            // The implicit main action is limited to this app's package, and finishAffinity then
            // closes this activity and those below it with the same affinity, so the app restarts
            // at its main screen.
            startActivity(Intent("com.telvero.android.main").setPackage(packageName))
            finishAffinity()
        }

        viewModel.errorResult.observeInActivity(this) { result ->
            val error = result.getErrorMessage()
            showExclamationDialogNoCallback(this, error.titleResId, error.bodyResId)
        }

        // Once the view model reports the deleted profile's type, a success dialog is built whose
        // action depends on that type.
        viewModel.profileTypeResult.observeInActivity(this) { profileType ->

            val subtitle: String =
                when (val deleteProfile = profileDelete) {
                    is ProfileDelete.FamilyAdultProfile -> {
                        val hasVeldelix = deleteProfile.familyAttributes.hasVeldelix
                        if (hasVeldelix) {
                            getString(R.string.contact_profile_delete_success_subtitle_no_kid)
                        } else {
                            val textRes =
                                if (deleteProfile.familyAttributes.hasMultipleKids) {
                                    R.string.contact_profile_delete_success_subtitle_with_multiple_kids
                                } else {
                                    R.string.contact_profile_delete_success_subtitle_with_single_kid

                                }
                            getString(textRes)
                        }
                    }
                    ProfileDelete.SoloAdultProfile -> {
                        getString(R.string.contact_profile_delete_success_subtitle_no_kid)
                    }
                    is ProfileDelete.KidProfile -> {
                        val kid = getString(R.string.contact_profile_delete_subtitle_default_kid)
                        val kidFirstName = deleteProfile.kidFirstName ?: kid
                        getString(R.string.contact_profile_delete_success_subtitle_kid, kidFirstName)
                    }
                }

            val title = getString(R.string.contact_profile_delete_success_title)

            showInfoDialog(
                this,
                R.drawable.ic_check_white_24dp,
                R.drawable.bg_oval_purple,
                title,
                subtitle,
                clickListener = ResultNavigationAction(profileType, this)
            )
        }

        viewModel.navigateEvent.observeInActivity(this) {
            // The result code is set before going back so that the caller receives 1000 when this
            // screen closes.
            setResult(1000)
            onBackPressed()
        }
    }

    /**
     * Runs when the success dialog's action fires. A deleted adult (ADULT) restarts the app at its
     * main screen, a deleted kid (KID) returns a result to the caller, and a null type does
     * nothing, so this screen stays open.
     */
    private class ResultNavigationAction(
        private val result: ProfileType?,
        private val activity: ProfileLanleBexActivity
    ) : () -> Unit {

        override fun invoke() {
            when (result) {
                ProfileType.ADULT -> activity.viewModel.deleteSucceeded.call()
                ProfileType.KID -> activity.viewModel.navigateEvent.call()
                else -> {/* unsupported */
                }
            }
        }
    }
}
