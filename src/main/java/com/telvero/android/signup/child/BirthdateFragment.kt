/*
 * Shows two pickers for a child's birth month and year and moves the chosen values into the shared
 * signup data before going to the child PIN step. Each picker writes its selection into LiveData
 * on the fragment-scoped BirthdateViewModel, and observers on that same LiveData push the value
 * back into the pickers, so setting the LiveData from code also moves the pickers. When the view
 * model fires its navigate event, the date is written to the activity-scoped SignupViewModel and
 * the step event drives navigation. Two other events show localized error dialogs. Initial values
 * are seeded only once per view model, guarded by isSubmitting.
 */
package com.telvero.android.signup.child

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.dialogs.showDialogWithCallbacks
import app.dialogs.showExclamationDialogDefault
import app.recording.timer.ButtonStyle
import app.signup.SignupClickListener
import app.signup.SignupViewModel
import app.signup.birthdate.BirthdateViewModel
import app.textlinks.LinkBuilder
import app.textlinks.LinkClickAdapter
import app.ui.LiveEventUtils
import app.util2.AppUtils
import base.getMonthItems
import base.getYearItems
import base.indexOfYear
import base.observeInFragment
import com.telvero.android.R
import insets.applyScreenInsets
import app.textviews.applyLinks
import android.widget.Button
import android.widget.TextView
import com.telvero.android.ui_components.widgets.TelveroPicker
import navargs.navigateToDestination
import org.threeten.bp.LocalDate
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class BirthdateFragment : Fragment(R.layout.fragment_birthdate) {
    /**
     * Activity-scoped, so the same instance and its signUpInfo are shared by every signup step in
     * the activity; the birthdate view model below lives only as long as this fragment.
     */
    private val childViewModel: SignupViewModel by activityViewModel()
    val birthdateViewModel: BirthdateViewModel by viewModel()

    /**
     * Built once per fragment instance; the year picker's indexes refer to this list, and
     * indexOfYear maps a stored year back to an index in it.
     */
    private val years = getYearItems()
    /**
     * Each getter looks its view up again on every access through requireView, so these can only
     * be used while the fragment has a view.
     */
    private val birthdate_bg_pickers get() = requireView().findViewById<View>(R.id.birthdate_bg_pickers)
    private val birthdate_txt_title get() = requireView().findViewById<TextView>(R.id.birthdate_txt_title)
    private val birthdate_txt_message get() = requireView().findViewById<TextView>(R.id.birthdate_txt_message)
    private val birthdate_picker_year get() = requireView().findViewById<TelveroPicker>(R.id.birthdate_picker_year)
    private val birthdate_picker_month get() = requireView().findViewById<TelveroPicker>(R.id.birthdate_picker_month)
    private val birthdate_btn_next get() = requireView().findViewById<Button>(R.id.birthdate_btn_next)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applyScreenInsets(arrayOf<View>(birthdate_bg_pickers), 2)
        childViewModel.logSignUpScreen(resources.getString(R.string.add_kid_enter_birthdate))

        birthdate_txt_title.text = getString(R.string.select_birthdate_txt_title, childViewModel.getFirstName())
        birthdate_txt_message.text = getString(R.string.signup_birthdate_txt_message, childViewModel.getFirstName())

        birthdate_picker_year.setPickerStyle(ButtonStyle.STYLE_PURPLE)
        birthdate_picker_month.setPickerStyle(ButtonStyle.STYLE_PURPLE)
        birthdate_picker_month.setItems(getMonthItems(requireContext()))
        birthdate_picker_year.setItems(years)
        val learnMoreText = getString(R.string.signup_birthdate_learn_more)
        val linkBuilder = LinkBuilder(learnMoreText).apply {
            underlined = false
            clickListener = LinkClickAdapter({
                this@BirthdateFragment.showDialogWithCallbacks(
                        R.drawable.ic_help_white_40dp,
                        R.drawable.bg_oval_purple,
                        R.string.learn_more_txt_title,
                        R.string.learn_more_txt_message_child
                )
            })
        }
        birthdate_txt_message.applyLinks(linkBuilder)
        birthdate_btn_next.setOnClickListener(SignupClickListener(2, this))

        // monthData holds the zero-based picker index, not a calendar month number.
        birthdate_picker_month.onItemSelected = { birthdateViewModel.monthData.value = it }
        // Despite its name, dayData holds a year, parsed from the title text of the chosen item in
        // years.
        birthdate_picker_year.onItemSelected = { birthdateViewModel.dayData.value = years[it].title.toInt() }

        observeInFragment(birthdateViewModel.dayData, this) { birthdate_picker_year.setSelected(indexOfYear(it, years)) }
        observeInFragment(birthdateViewModel.monthData, this) { birthdate_picker_month.setSelected(it) }
        observeInFragment(birthdateViewModel.navigateEvent, this) {
            // The !! calls rely on both values being seeded at the end of onViewCreated. The
            // stored month index gets plus one, so index 0 becomes month 1. The day argument is
            // passed as 0.
            childViewModel.signUpInfo.setBirthDate(birthdateViewModel.dayData.value!!, birthdateViewModel.monthData.value!!.plus(1), 0)
            // Navigation goes through nextStepEvent rather than straight from here, and the
            // observer below runs it.
            LiveEventUtils.fire(childViewModel.nextStepEvent)
        }
        observeInFragment(childViewModel.nextStepEvent, this) { findNavController().navigateToDestination(R.id.birthdate_to_child_pin) }
        // finishEvent and errorEvent each show the same kind of dialog, differing only in the
        // localized error key passed in.
        observeInFragment(birthdateViewModel.finishEvent, this) {
            val (title, message) = AppUtils.createLocalizedError("signUpChildAgeFutureAgeContext")
            showExclamationDialogDefault(this@BirthdateFragment, title, message)
        }
        observeInFragment(birthdateViewModel.errorEvent, this) {
            val (title, message) = AppUtils.createLocalizedError("signUpChildAgeTooOldContext")
            showExclamationDialogDefault(this@BirthdateFragment, title, message)
        }

        //Use the submitting flag to set the today initial month and year once
        if(!birthdateViewModel.isSubmitting){
            // Year taken from the device clock in the system default zone. The observers above are
            // already registered, so these assignments also move both pickers. Because
            // isSubmitting stays true in the view model, a recreated view keeps the user's last
            // choice instead of resetting.
            birthdateViewModel.dayData.value = LocalDate.now().year
            birthdateViewModel.monthData.value = 0
            birthdateViewModel.isSubmitting = true
        }
    }
}
