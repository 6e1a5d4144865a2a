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
import ca.g
import com.telvero.android.R
import de.BundleFactory
import eg.applyLinks
import kotlinx.android.synthetic.main.fragment_birthdate.*
import navargs.navigateToDestination
import org.threeten.bp.LocalDate
import r60.a_2

class BirthdateFragment : Fragment(R.layout.fragment_birthdate) {
    /**
     * Scoped to the activity's ViewModelStore, so the same instance (first name, signUpInfo) is
     * shared with the other signup screens in that activity.
     */
    private val childViewModel: SignupViewModel by lazy(LazyThreadSafetyMode.NONE) { a_2.b(SignupViewModel::class, requireActivity().viewModelStore, defaultViewModelCreationExtras, null, g.E(this), null) }
    /**
     * Scoped to this fragment, so the picked values survive view recreation but not leaving this
     * screen.
     */
    val birthdateViewModel: BirthdateViewModel by lazy(LazyThreadSafetyMode.NONE) { a_2.b(BirthdateViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, g.E(this), null) }

    /**
     * Built once per fragment so the same list is used for setItems, for the index-to-year lookup
     * and for indexOfYear.
     */
    private val years = getYearItems()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        BundleFactory.applyToViews(this, arrayOf<View>(birthdate_bg_pickers), 2)
        childViewModel.logSignUpScreen(resources.getString(R.string.add_kid_enter_birthdate))

        birthdate_txt_title.text = getString(R.string.select_birthdate_txt_title, childViewModel.firstName)
        birthdate_txt_message.text = getString(R.string.signup_birthdate_txt_message, childViewModel.firstName)

        birthdate_picker_year.setPickerStyle(ButtonStyle.STYLE_PURPLE)
        birthdate_picker_month.setPickerStyle(ButtonStyle.STYLE_PURPLE)
        birthdate_picker_month.setItems(getMonthItems(requireContext()))
        birthdate_picker_year.setItems(years)
        val learnMoreText = getString(R.string.signup_birthdate_learn_more)
        val linkBuilder = LinkBuilder(learnMoreText).apply {
            underlined = false
            clickListener = LinkClickAdapter({
                showDialogWithCallbacks(
                        this@BirthdateFragment,
                        R.drawable.ic_help_white_40dp,
                        R.drawable.bg_oval_purple,
                        R.string.learn_more_txt_title,
                        R.string.learn_more_txt_message_child
                )
            })
        }
        birthdate_txt_message.applyLinks(linkBuilder)
        birthdate_btn_next.setOnClickListener(SignupClickListener(2, this))

        // monthData stores the picker index, so 0 is the first month item.
        birthdate_picker_month.setOnItemSelected { birthdateViewModel.monthData.value = it }
        // dayData holds the year number taken from the item's title, which must parse as an Int or
        // toInt throws.
        birthdate_picker_year.setOnItemSelected { birthdateViewModel.dayData.value = years[it].title.toInt() }

        // Writes from the pickers come back through these observers, which keeps each picker's
        // selection matched to the stored value.
        observeInFragment(birthdateViewModel.dayData, this) { birthdate_picker_year.setSelected(indexOfYear(it, years)) }
        observeInFragment(birthdateViewModel.monthData, this) { birthdate_picker_month.setSelected(it) }
        observeInFragment(birthdateViewModel.navigateEvent, this) {
            // Both values are non-null here because they are seeded below on first creation. The
            // month index is 0-based, so it gets +1 (index 0 becomes month 1).
            childViewModel.signUpInfo.setBirthdate(birthdateViewModel.dayData.value!!, birthdateViewModel.monthData.value!!.plus(1), 0)
            // Navigation goes through openVeldelixEvent rather than straight from here, and the
            // observer below runs it.
            LiveEventUtils.fire(childViewModel.openVeldelixEvent)
        }
        observeInFragment(childViewModel.openVeldelixEvent, this) { navigateToDestination(findNavController(), R.id.birthdate_to_child_pin) }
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
            // Seeded after the observers are registered, so the pickers show the current year and
            // first month right away.
            birthdateViewModel.dayData.value = LocalDate.now().year
            birthdateViewModel.monthData.value = 0
            birthdateViewModel.isSubmitting = true
        }
    }
}
