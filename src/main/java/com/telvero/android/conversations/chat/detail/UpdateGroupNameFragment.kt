/*
 * Lets the user rename a group chat, starting from the name passed in the navigation arguments. A
 * text watcher enables the save button only while the name is 1 to 25 characters long, and shows
 * an error above that length. Save hides the keyboard and launches updateGroupName in the view
 * model's scope with the chat id from the arguments. Loading, result and finished values from the
 * view model are handed to helper objects that each receive this fragment. Back hides the keyboard
 * and navigates up.
 */
package com.telvero.android.conversations.chat.detail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.LoadingButton
import app.groupchat.ResourceObserver
import app.groupchat.DismissAction
import app.groupchat.LoadingButtonBinder
import app.groupchat.UpdateGroupNameFragmentArgs
import app.groupchat.UpdateGroupNameViewModel
import app.groupchat.updateGroupName
import base.observeInFragment
import app.util.ActivityUtils.hideKeyboard
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * This screen has the functionality to update group name
 *
 * @constructor Create empty Update group name fragment
 */
class UpdateGroupNameFragment : Fragment() {

    /**
     * Supplied by Koin, and holds the loading, updateResult and finished values observed at the
     * end of onViewCreated.
     */
    val viewModel by viewModel<UpdateGroupNameViewModel>()

    /**
     * Supplies diplayGroupName for the initial text and chatId for the update call.
     */
    private val navArgs by navArgs<UpdateGroupNameFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_update_group_name, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //resize the window so the input stays visible above the keyboard
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val saveButton = requireView().findViewById<LoadingButton>(R.id.upd_groupname_btn_save)
        saveButton.isEnabled = false
        // The text is set before the watcher is attached below, so this prefill never reaches
        // onTextChanged.
        requireView().findViewById<EditText>(R.id.enter_groupname).setText(navArgs.diplayGroupName)
        //clear button functionality
        requireView().findViewById<ImageView>(R.id.btn_clear).setOnClickListener {
            requireView().findViewById<EditText>(R.id.enter_groupname).text.clear()
            // Clearing the text fires the watcher's empty branch, but that branch only disables
            // the button and leaves any error showing, so the error is cleared here.
            requireView().findViewById<TextView>(R.id.group_name_error).text = null
            requireView().findViewById<LoadingButton>(R.id.upd_groupname_btn_save).isEnabled = false
        }
        // Because the prefill bypasses the watcher, the button state is derived from the starting
        // length here; a prefilled name of 30 characters would still enable it.
        requireView().findViewById<LoadingButton>(R.id.upd_groupname_btn_save).isEnabled =
            requireView().findViewById<EditText>(R.id.enter_groupname).length() > 0
        requireView().findViewById<EditText>(R.id.enter_groupname)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Worked cases: 0 characters disables save, 25 clears the error and enables
                    // save, and 26 shows the error and disables save.
                    if (s?.length == 0) {
                        // no text, so there is nothing to save
                        requireView().findViewById<LoadingButton>(R.id.upd_groupname_btn_save).isEnabled = false
                    } else if (s?.length in 1..25) {
                        requireView().findViewById<TextView>(R.id.group_name_error).text = null
                        requireView().findViewById<LoadingButton>(R.id.upd_groupname_btn_save).isEnabled = true
                    } else {
                        requireView().findViewById<TextView>(R.id.group_name_error).text = getString(R.string.group_name_error)
                        requireView().findViewById<LoadingButton>(R.id.upd_groupname_btn_save).isEnabled = false
                    }
                }

            })
        //save button click functionality
        requireView().findViewById<LoadingButton>(R.id.upd_groupname_btn_save).setOnClickListener {
            hideKeyboard(requireActivity())
            val value = when {

                // Whitespace-only text such as three spaces passes the length check and enables
                // save, but reaches the update as a null name.
                requireView().findViewById<EditText>(R.id.enter_groupname).text.isNullOrBlank() -> null
                else -> requireView().findViewById<EditText>(R.id.enter_groupname).text.toString()
            }
            with(viewModel) {
                val groupId = navArgs.chatId
                // this@with passes the view model itself, and the chat id is read from the
                // navigation arguments when the button is clicked.
                viewModelScope.launch { updateGroupName(this@with, chatId = groupId, groupName = value) }
            }
        }
        //back button click functionality
        requireView().findViewById<ImageView>(R.id.update_groupname_btn_back).setOnClickListener {
            //removing the keyboard
            hideKeyboard(requireActivity())
            findNavController().navigateUp()
        }
        // These three registrations run after all the listeners above are attached.
        viewModel.loading.observeInFragment(this, LoadingButtonBinder(this))
        viewModel.updateResult.observeInFragment(this, ResourceObserver(this))
        viewModel.finished.observeInFragment(this, DismissAction(this))
    }
}
