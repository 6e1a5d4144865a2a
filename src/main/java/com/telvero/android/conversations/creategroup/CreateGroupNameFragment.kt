/*
 * Lets the user name a new group, prefilled with the group name passed in the navigation
 * arguments. The save button is enabled only while the trimmed name is 1 to 25 characters long;
 * above 25 an error text is shown. The initial check covers the prefilled text, and a text watcher
 * covers each edit. Saving launches DoneClickedJob with the conversation's user ids and the
 * trimmed name. The view model's errorEvent shows a dialog, and conversationArgsEvent navigates to
 * the chat.
 */
package com.telvero.android.conversations.creategroup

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
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.LoadingButton
import app.conversations.groupname.CreateGroupNameFragmentArgs
import app.conversations.groupname.CreateGroupNameToChatAction
import app.conversations.groupname.CreateGroupNameViewModel
import app.conversations.groupname.DoneClickedJob
import app.conversations.groupname.GroupNameAnalyticsCoroutine
import app.dialogs.showExclamationDialogDefault
import kotlinx.coroutines.launch
import navargs.navigateToDirections
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateGroupNameFragment : Fragment() {

    val viewModel by viewModel<CreateGroupNameViewModel>()

    /**
     * Supplies conversation.groupName for the prefill and conversation.userIds for the save job.
     */
    val navArgs by navArgs<CreateGroupNameFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_update_group_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resizes the window when the keyboard opens, keeping the field and save button above it.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val viewName = resources.getString(R.string.group_enter_name)
        // Runs in viewModelScope, so it is cancelled when the view model is cleared, not when this
        // view is destroyed.
        viewModel.viewModelScope.launch { GroupNameAnalyticsCoroutine(viewModel.analytics, viewName)() }
        view.findViewById<TextView>(R.id.group_name_txt_title).text = getString(R.string.create_group_txt_title)
        // Overwritten just below by the length check on the prefilled text.
        view.findViewById<LoadingButton>(R.id.upd_groupname_btn_save).isEnabled = false
        view.findViewById<EditText>(R.id.enter_groupname).setText(navArgs.conversation.groupName)

        // Clearing fires the text watcher with length 0, which disables save.
        view.findViewById<ImageView>(R.id.btn_clear).setOnClickListener {
            view.findViewById<EditText>(R.id.enter_groupname).text.clear()
        }

        // The watcher is added after setText, so the prefilled name never reaches it. The initial
        // state is set here from the trimmed length of the text.
        view.findViewById<LoadingButton>(R.id.upd_groupname_btn_save).isEnabled =
                view.findViewById<EditText>(R.id.enter_groupname).text.trim().length in 1..25

        // The watcher keeps the save button and the error text in step with every edit after the
        // prefill.
        view.findViewById<EditText>(R.id.enter_groupname).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The length counts trimmed text, so leading and trailing spaces do not count. A
                // null sequence falls to the else branch.
                when (s?.trim()?.length) {
                    // For example, "   " trims to length 0 and disables save, but any error text
                    // shown earlier stays.
                    0 -> {
                        view.findViewById<LoadingButton>(R.id.upd_groupname_btn_save).isEnabled = false
                    }
                    in 1..25 -> {
                        // For example, "Team" (length 4) clears the error and enables save.
                        view.findViewById<TextView>(R.id.group_name_error).text = null
                        view.findViewById<LoadingButton>(R.id.upd_groupname_btn_save).isEnabled = true
                    }
                    else -> {
                        // Any trimmed name of 26 or more characters shows the error and disables
                        // save.
                        view.findViewById<TextView>(R.id.group_name_error).text = getString(R.string.group_name_error)
                        view.findViewById<LoadingButton>(R.id.upd_groupname_btn_save).isEnabled = false
                    }
                }
            }

        })

        // Back goes through the activity's back handling.
        view.findViewById<ImageView>(R.id.update_groupname_btn_back).setOnClickListener {
            requireActivity().onBackPressed()
        }

        view.findViewById<LoadingButton>(R.id.upd_groupname_btn_save).setOnClickListener {
            // The name is trimmed before it is submitted, so "  Team  " is submitted as "Team".
            val groupName = view.findViewById<EditText>(R.id.enter_groupname).text.trim().toString()
            // The job runs in viewModelScope with the user ids from the navigation arguments and
            // the trimmed name; its outcome arrives through errorEvent or conversationArgsEvent.
            viewModel.viewModelScope.launch { DoneClickedJob(viewModel, navArgs.conversation.userIds, groupName).execute() }
        }

        // Save failures surface as a generic error dialog.
        viewModel.errorEvent.observeInFragment(this) {
            showExclamationDialogDefault(R.string.error_txt_oops, R.string.error_txt_something_went_wrong)
        }
        // Conversation arguments from the view model open the chat for the new group.
        viewModel.conversationArgsEvent.observeInFragment(this) { args ->
            findNavController().navigateToDirections(R.id.action_createGroupName_to_chat, CreateGroupNameToChatAction(args))
        }
    }
}
