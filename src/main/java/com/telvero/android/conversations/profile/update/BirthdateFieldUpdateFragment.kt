/*
 * Runs a screen for changing a child's birth date, with month and year pickers kept in step with
 * the view model's birthMonth and birthYear values. The navigation arguments supply the name shown
 * in the title and success message, the starting date and the account id used for the update. The
 * save button calls the view model, which answers through events observed here. A save event runs
 * the account update, two error events show age dialogs, and the success, failure and dismiss
 * events show a result dialog or leave the screen.
 */
package com.telvero.android.conversations.profile.update

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import base.getMonthItems
import base.getYearItems
import base.indexOfYear
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.TelveroPicker
import com.telvero.android.ui_components.widgets.LoadingButton
import app.dialogs.showExclamationDialogDefault
import app.dialogs.showTitledDialog
import app.fields.BirthdateFieldUpdateFragmentArgs
import app.fields.BirthdateFieldUpdateViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.recording.timer.ButtonStyle
import app.util2.AppUtils
import insets.applyScreenInsets

class BirthdateFieldUpdateFragment : Fragment(R.layout.fragment_update_birthdate) {


    /**
     * Both delegates resolve on first access, which happens in onViewCreated; the view model comes
     * from Koin and the arguments from the navigation component.
     */
    private val viewModelLazy = viewModel<BirthdateFieldUpdateViewModel>()
    private val navArgsLazy = navArgs<BirthdateFieldUpdateFragmentArgs>()
    val viewModel: BirthdateFieldUpdateViewModel get() = viewModelLazy.value
    /**
     * Built once per fragment and shared by the year picker's items, the position-to-year mapping
     * in its listener and indexOfYear in the observer, so a picker position and a year refer to
     * the same entry.
     */
    private val yearItems = getYearItems()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        applyScreenInsets(arrayOf(requireView().findViewById<View>(R.id.birthdate_bg_pickers)), 2)

        val pageTitle = resources.getString(R.string.settings_birthdate_editor_view)
        viewModel.logSettingsScreenAnalytics(pageTitle)
        requireView().findViewById<ImageView>(R.id.update_birthday_btn_back).setOnClickListener {
            findNavController().popBackStack()
        }
        // Formats the first name from the arguments into the localized title.
        requireView().findViewById<TextView>(R.id.update_birthday_title_txt).text = getString(R.string.select_birthdate_txt_title, navArgsLazy.value.birthdateUpdateType.firstName)
        requireView().findViewById<LoadingButton>(R.id.birthdate_btn_save).setOnClickListener {

            // A kid's date goes on through saveEvent, so the update runs in its observer below, with
            // the account id from the arguments; other dates fire the error events observed below.
            viewModel.onSaveClicked()
        }
        requireView().findViewById<TelveroPicker>(R.id.birthdate_picker_year).setPickerStyle(ButtonStyle.STYLE_TRANSPARENT)
        requireView().findViewById<TelveroPicker>(R.id.birthdate_picker_month).setPickerStyle(ButtonStyle.STYLE_TRANSPARENT)
        // The month picker's selected position goes straight into birthMonth, so the view model
        // holds a zero-based month, for example 0 for the first item.
        requireView().findViewById<TelveroPicker>(R.id.birthdate_picker_month).setItems(getMonthItems(requireContext()))
        requireView().findViewById<TelveroPicker>(R.id.birthdate_picker_year).setItems(yearItems)
        requireView().findViewById<TelveroPicker>(R.id.birthdate_picker_month).onItemSelected = {
            viewModel.birthMonth.value = it
        }
        requireView().findViewById<TelveroPicker>(R.id.birthdate_picker_year).onItemSelected = {
            viewModel.birthYear.value = yearItems[it].title.toInt()
        }

        // Picker changes write the view model and these observers write the pickers back, so
        // values the view model already holds show again when the view is recreated.
        viewModel.birthYear.observeInFragment(this) {
            requireView().findViewById<TelveroPicker>(R.id.birthdate_picker_year).setSelected(indexOfYear(it, yearItems))
        }
        viewModel.birthMonth.observeInFragment(this) {
            requireView().findViewById<TelveroPicker>(R.id.birthdate_picker_month).setSelected(it)
        }
        viewModel.saveEvent.observeInFragment(this) {
            viewModel.updateChildAccount(navArgsLazy.value.birthdateUpdateType.accountId)
        }

        // showErrorEvent maps to the future-age message and showDatePickerEvent to the too-old
        // message, and both use the same exclamation dialog.
        viewModel.showErrorEvent.observeInFragment(this) {
            val errorData = AppUtils.createLocalizedError("signUpChildAgeFutureAgeContext")
            showExclamationDialogDefault(this, errorData.titleResId, errorData.bodyResId)
        }
        viewModel.showDatePickerEvent.observeInFragment(this) {
            val errorData = AppUtils.createLocalizedError("signUpChildAgeTooOldContext")
            showExclamationDialogDefault(this, errorData.titleResId, errorData.bodyResId)
        }
        // The dialog's OK action is a BirthdateClearAction bound to this fragment.
        viewModel.updateSucceeded.observeInFragment(this) {
            val successMessage = getString(R.string.success_birthdate_update, navArgsLazy.value.birthdateUpdateType.firstName)
            showTitledDialog(
                    R.drawable.ic_check_white_24dp,
                    R.drawable.bg_oval_purple,
                    title = successMessage,
                    onOkClickAction = BirthdateClearAction(this)
            )
        }
        viewModel.updateFailed.observeInFragment(this) {
            // Maps the failure payload to title and body resources for the dialog.
            val error = AppUtils.getErrorMessage(it)
            showExclamationDialogDefault(this, error.titleResId, error.bodyResId)
        }
        viewModel.dismissEvent.observeInFragment(this) {
            findNavController().popBackStack()
        }

        // Seed the pickers from the arguments only once; the month picker is zero-based
        val args = navArgsLazy.value.birthdateUpdateType
        // The saving flag is set once the first seeding is done, and it lives in the view model,
        // so a later onViewCreated with the same view model skips this and keeps the user's picks.
        // The seeded values reach the pickers through the observers above. For example, an
        // argument month of 3 seeds position 2.
        if (!viewModel.saving) {
            viewModel.birthYear.value = args.birthYear
            viewModel.birthMonth.value = args.birthMonth - 1
            viewModel.saving = true
        }
    }

}
