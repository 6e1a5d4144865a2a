/*
 * Edits a contact's name or nickname. The navigation argument decides which payload and rows the
 * view model receives, and those rows are rendered through InformationFieldAdapter in a
 * RecyclerView. The save and back buttons forward to the view model. The fragment then reacts to
 * the view model's loading, error, success and finish streams by toggling the save button, showing
 * dialogs or navigating up. Every observer is registered before the argument is read and
 * fieldOptions is seeded at the end of onViewCreated.
 */
package com.telvero.android.conversations.profile.update

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.navigation.ContactProfile
import com.telvero.android.ui_components.widgets.LoadingButton
import app.dialogs.showExclamationDialogDefault
import app.dialogs.showTitledDialog
import app.fields.logSettingsScreenAnalytics
import app.fields.InformationFieldAdapter
import app.fields.InformationFieldItem
import app.fields.InformationFieldPayload
import app.fields.InformationFieldUpdateFragmentArgs
import app.fields.InformationFieldViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util2.AppUtils

class InformationFieldUpdateFragment :
    Fragment(R.layout.fragment_information_update_fragment) {
    val viewModel: InformationFieldViewModel by viewModel()
    private val navArgs: InformationFieldUpdateFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Picks the analytics screen label: ADULT contacts get the name-editor string, and every
        // other contact type gets the nickname-editor string.
        val informationType = resources.getString(
            if (navArgs.informationType.contactProfile.type
                == ContactProfile.ContactType.ADULT
            ) {
                R.string.settings_name_editor_view
            } else {
                R.string.settings_nickname_editor_view
            }
        )
        // Launched in viewModelScope, so the logging call is tied to the view model's lifetime
        // rather than to this view.
        viewModel.viewModelScope.launch {
            viewModel.logSettingsScreenAnalytics(informationType)
        }
        // The adapter reports a Boolean; true disables the save button and false enables it. The
        // isLoading observer below writes the same enabled flag, so whichever fires last decides
        // the button state.
        val adapter = InformationFieldAdapter {
            view.findViewById<LoadingButton>(R.id.information_update_save_btn).isEnabled = !it
        }
        view.findViewById<RecyclerView>(R.id.information_update_view).adapter = adapter
        view.findViewById<RecyclerView>(R.id.information_update_view).layoutManager =
            LinearLayoutManager(requireContext())

        view.findViewById<LoadingButton>(R.id.information_update_save_btn)
            .setOnClickListener {
                viewModel.sendUpdatedInformation()
            }
        view.findViewById<ImageView>(R.id.information_update_btn_back)
            .setOnClickListener {
                viewModel.goBack()
            }

        // Each emitted list replaces the adapter's items wholesale and redraws every row.
        observeInFragment(viewModel.fieldOptions, this@InformationFieldUpdateFragment) {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
        // Each updateResult emission is mapped by AppUtils.getErrorMessage to a title and body
        // resource pair, which is shown as an exclamation dialog.
        observeInFragment(viewModel.updateResult, this@InformationFieldUpdateFragment) {
            val error = AppUtils.getErrorMessage(it)
            this@InformationFieldUpdateFragment.showExclamationDialogDefault(
                error.titleResId,
                error.bodyResId
            )
        }

        // This event carries a string resource id naming the updated topic, which is formatted
        // into the success_account_update message.
        observeInFragment(viewModel.successEvent, this@InformationFieldUpdateFragment) { id: Int ->
            val topic = getString(id)
            val message = getString(R.string.success_account_update, topic)
            this@InformationFieldUpdateFragment.showTitledDialog(
                R.drawable.ic_check_white_24dp,
                R.drawable.bg_oval_purple,
                message,
                onDismissAction = InformationFieldClearAction(this@InformationFieldUpdateFragment)
            )
        }
        // Unlike successEvent, this event carries the name text itself, which is inserted into
        // success_name_update.
        observeInFragment(viewModel.veldelixNameEvent, this@InformationFieldUpdateFragment) { name: String ->
            val message = getString(R.string.success_name_update, name)
            this@InformationFieldUpdateFragment.showTitledDialog(
                R.drawable.ic_check_white_24dp,
                R.drawable.bg_oval_purple,
                message,
                onDismissAction = InformationFieldResetAction(this@InformationFieldUpdateFragment)
            )
        }
        observeInFragment(viewModel.navigateBackEvent, this@InformationFieldUpdateFragment) {
            val message = getString(R.string.edit_your_name_success_title)
            this@InformationFieldUpdateFragment.showTitledDialog(
                R.drawable.ic_check_white_24dp,
                R.drawable.bg_oval_purple,
                message,
                onDismissAction = InformationFieldRefreshAction(this@InformationFieldUpdateFragment)
            )
        }

        // finishEvent pops this destination off the navigation back stack.
        observeInFragment(viewModel.finishEvent, this@InformationFieldUpdateFragment) {
            findNavController().navigateUp()
        }
        // While loading, the save button is disabled and shows its spinner; when loading ends, the
        // button is re-enabled.
        observeInFragment(viewModel.isLoading, this@InformationFieldUpdateFragment) {
            view.findViewById<LoadingButton>(R.id.information_update_save_btn).isEnabled = !it
            view.findViewById<LoadingButton>(R.id.information_update_save_btn).setLoading(it)
        }

        // Both argument variants expose contactProfile, so it is copied once before branching on
        // the variant.
        viewModel.contactProfile = navArgs.informationType.contactProfile
        // A hinted contact becomes a HintedField holding a hint and one value, shown as a Nickname
        // row. A named contact becomes an EditableField holding a first and last value, shown as a
        // Name row. Both lists start with a Title row built from selectedTitle.
        when (navArgs.informationType) {
            is InformationFieldUpdateArg.HintedContactArg -> {
                val hintedContactField = navArgs.informationType as InformationFieldUpdateArg.HintedContactArg
                viewModel.informationPayload = InformationFieldPayload.HintedField(
                    hint = hintedContactField.hint,
                    value = hintedContactField.detail
                )
                // The row is given the object just stored in informationPayload, cast back to its
                // concrete type, so the row and the view model share one payload instance.
                viewModel.fieldOptions.value = listOf(
                    InformationFieldItem.Title(hintedContactField.selectedTitle),
                    InformationFieldItem.Nickname(viewModel.informationPayload as InformationFieldPayload.HintedField)
                )
            }

            is InformationFieldUpdateArg.NamedContactArg -> {
                val nameContactField = navArgs.informationType as InformationFieldUpdateArg.NamedContactArg
                viewModel.informationPayload = InformationFieldPayload.EditableField(
                    firstValue = nameContactField.firstName,
                    lastValue = nameContactField.lastName
                )
                // Setting fieldOptions here feeds the observer registered above, which fills the
                // adapter.
                viewModel.fieldOptions.value = listOf(
                    InformationFieldItem.Title(nameContactField.selectedTitle),
                    InformationFieldItem.Name(viewModel.informationPayload as InformationFieldPayload.EditableField)
                )
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
