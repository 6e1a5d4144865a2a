/*
 * Second page of the flow, where the user enters a nickname and confirms. The EditText and the
 * shared view model's messageText are synced both ways, and the done button follows the view
 * model's loading state. Error, navigation and confirmation events arrive as LiveData. The exit
 * path depends on how the activity was launched. A deep link opens the home screen and closes
 * every activity in the task with this affinity. A settings launch returns RESULT_OK to its
 * caller.
 */
package com.telvero.android.conversations.veldelix.accept

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.helpers.AppHelpers
import androidx.fragment.app.Fragment
import app.chat.ScreenClickListener
import app.dialogs.showDismissableDialog
import app.dialogs.showThumbnailDialog
import app.util2.AppUtils
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.conversations.veldelix.accept.AcceptVeldeLixInvitationActivity.InvitationSource
import com.telvero.android.ui_components.widgets.LoadingButton
import conversations.ScreenClickDispatcher
import veldelix.accept.AcceptVeldeLixInvitationViewModel
import ui.setUpViews as setupViews
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AcceptVeldeLixInvitationNicknameFragment : Fragment(R.layout.fragment_accept_veldelix_invitation_nickname) {

    val viewModel: AcceptVeldeLixInvitationViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageView>(R.id.accept_invite_nickname_btn_back)
            .setOnClickListener(ScreenClickDispatcher(9, this))

        setupViews(view.findViewById<EditText>(R.id.accept_invite_nickname_edt_nickname))
        view.findViewById<EditText>(R.id.accept_invite_nickname_edt_nickname).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every edit is written to the view model, so the activity-scoped view model holds the
            // text rather than this view.
            override fun afterTextChanged(s: Editable?) {
                viewModel.messageText.value = s.toString()
            }
        })
        // The inequality check prevents a loop, because setText fires afterTextChanged, which
        // writes the same value back. It also keeps the cursor from being reset on each keystroke.
        viewModel.messageText.observeInFragment(this) {
            if (it != view.findViewById<EditText>(R.id.accept_invite_nickname_edt_nickname).text.toString()) {
                view.findViewById<EditText>(R.id.accept_invite_nickname_edt_nickname).setText(it)
            }
        }

        setupViews(view.findViewById<LoadingButton>(R.id.accept_invite_nickname_btn_done))
        view.findViewById<LoadingButton>(R.id.accept_invite_nickname_btn_done)
            .setOnClickListener(ScreenClickListener(8, this))

        // The account's first name is only a hint, so an empty field shows it without it becoming
        // the entered value.
        viewModel.accountFirstName.observeInFragment(this) {
            view.findViewById<EditText>(R.id.accept_invite_nickname_edt_nickname)
                .hint = it
        }

        viewModel.loading.observeInFragment(this) {
            view.findViewById<LoadingButton>(R.id.accept_invite_nickname_btn_done).setLoading(it)
        }

        viewModel.resourceEvents.observeInFragment(this) {
            val message = AppUtils.getErrorMessage(it)
            showDismissableDialog(
                titleId = message.titleResId,
                vb = message.bodyResId
            )
        }
        // The event's value is not used; the view model's invitationSource picks the exit. For
        // example, SETTINGS sets RESULT_OK and finishes only this activity.
        viewModel.navigateEvents.observeInFragment(this) {
            when (viewModel.invitationSource) {
                InvitationSource.DEEP_LINK -> {
                    startActivity(AppHelpers.homeIntent(requireContext()))
                    requireActivity().finishAffinity()
                }
                InvitationSource.SETTINGS -> {
                    requireActivity().setResult(RESULT_OK)
                    requireActivity().finish()
                }
            }
        }
        // The event carries the sender's name for the confirmation body. The dialog's OK runs
        // FinishInvitationAction with this fragment.
        viewModel.senderNameEvents.observeInFragment(this) {
            val title = getString(R.string.plg_approval_confirmation_title)
            val subtitle = getString(R.string.plg_approval_confirmation_body, it)
            showThumbnailDialog(
                iconResId = R.drawable.ic_check_white_24dp,
                iconBackgroundResId = R.drawable.bg_oval_purple,
                title = title,
                subtitle = subtitle, buttonTextResId = R.string.ok, thumbnailUrl = null,
                onOkAction = FinishInvitationAction(this)
            )
        }
    }
}
