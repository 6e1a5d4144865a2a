/*
 * Shows one person's nickname for editing and saves the new one through the view model. The
 * UpdateContactDetailsArg from navigation tells whose nickname it is. The screen-view log and the
 * save run as actions in the view model's scope. Progress, completion, the result and dismissal
 * reach the screen through handler objects that receive the fragment. The view itself only fills
 * in the title and input and wires the buttons.
 */
package com.telvero.android.conversations.contact

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.contact.details.LoadingButtonBinder
import app.contact.details.LogSettingsScreenAnalyticsAction
import app.contact.details.NicknameUpdatedHandler
import app.contact.details.UpdateContactDetailsFragmentArgs
import app.contact.details.UpdateContactViewModel
import app.contact.details.UpdateNicknameAction
import app.contact.details.UpdatePopBackAction
import app.contact.details.UpdateResultHandler
import base.observeInFragment
import com.telvero.android.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Edits the nickname of a contact, or of one of the contact's kids, and saves it; a saved
 * nickname shows a success dialog whose dismissal leaves the screen.
 */
class UpdateContactDetailsFragment : Fragment(R.layout.fragment_update_contact_details) {

    internal val viewModel by viewModel<UpdateContactViewModel>()
    private val args by navArgs<UpdateContactDetailsFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Either the adult or the kid variant; both give the name and nickname used below, and the
        // whole arg goes to the save action.
        val arg = args.updateContactDetailsArg
        viewModel.viewModelScope.launch { LogSettingsScreenAnalyticsAction(viewModel, getString(R.string.settings_nickname_editor_view))() }
        val input = view.findViewById<EditText>(R.id.upd_nickname_input)
        view.findViewById<TextView>(R.id.upd_nickname_txt_title).text = arg.name
        // A null nickname leaves the input empty.
        input.setText(arg.nickname)
        view.findViewById<View>(R.id.upd_nickname_btn_back).setOnClickListener { findNavController().navigateUp() }
        view.findViewById<View>(R.id.upd_nickname_btn_save).setOnClickListener {
            // The text is read at tap time and trimmed, so "  Ann " is saved as "Ann" and a blank
            // input is sent as an empty string. Launching in viewModelScope lets the save go on if
            // the view is destroyed.
            viewModel.viewModelScope.launch { UpdateNicknameAction(viewModel, arg, input.text.toString().trim())() }
        }
        // Every stream has its own handler, built with this fragment so it can reach the view and
        // navigation.
        viewModel.loading.observeInFragment(this, LoadingButtonBinder(this))
        viewModel.finished.observeInFragment(this, NicknameUpdatedHandler(this))
        viewModel.result.observeInFragment(this, UpdateResultHandler(this))
        viewModel.dismissed.observeInFragment(this, UpdatePopBackAction(this))
    }
}
