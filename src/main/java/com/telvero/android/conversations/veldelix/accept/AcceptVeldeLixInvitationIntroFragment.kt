/*
 * Shows the first page of the invitation flow: who sent the invite, which children it names, and
 * back, approve and decline buttons. It shares the activity's view model, logs a screen analytics
 * event on open, and turns the view model's LiveData into UI: loader state, sender details, error
 * dialogs and a dialog after a decline. Click handling goes to listener objects that are given
 * this fragment, so the approve and decline work is not done in this file.
 */
package com.telvero.android.conversations.veldelix.accept

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.dialogs.showDismissableDialog
import app.dialogs.showThumbnailDialog
import app.util2.AppUtils
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.ui_components.caltalin.CaltaLinLayout
import com.telvero.android.ui_components.widgets.Avatar
import conversations.ScreenClickDispatcher
import veldelix.accept.AcceptVeldeLixInvitationViewModel
import veldelix.accept.AcceptInviteIntroClickListener
import veldelix.accept.FinishInvitationAction as DeclineDialogDismissAction
import veldelix.accept.logSettingsScreenAnalytics
import ui.setUpViews as setupViews
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AcceptVeldeLixInvitationIntroFragment : Fragment(R.layout.fragment_accept_veldelix_invitation_intro) {

    val viewModel: AcceptVeldeLixInvitationViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageView>(R.id.accept_invite_intro_btn_back)
            .setOnClickListener(AcceptInviteIntroClickListener(this, 0))

        setupViews(view.findViewById<Button>(R.id.accept_invite_intro_btn_approve))

        // Launched in the view model's scope, so the logging call is tied to the view model's
        // lifetime, not to this view's.
        viewModel.viewModelScope.launch(
            block = { viewModel.logSettingsScreenAnalytics(
                screenName = resources.getString(R.string.notification_veldelix_details_invite)
            ) }
        )
        view.findViewById<Button>(R.id.accept_invite_intro_btn_approve)
            .setOnClickListener(ScreenClickDispatcher(8, this))

        setupViews(view.findViewById<Button>(R.id.accept_invite_intro_btn_decline))
        view.findViewById<Button>(R.id.accept_invite_intro_btn_decline)
            .setOnClickListener(AcceptInviteIntroClickListener(this, 1))

        // Loader state and errors come from the same launcher the activity uses to start the
        // invitation. Errors are mapped by AppUtils.getErrorMessage to title and body resources
        // for a dismissable dialog.
        viewModel.coroutineScopeProvider.stateView.observeInFragment(this) {
            view.findViewById<CaltaLinLayout>(R.id.accept_invite_intro_initial_loader).setState(it)
        }
        viewModel.coroutineScopeProvider.resultView.observeInFragment(this) {
            val message = AppUtils.getErrorMessage(it)
            showDismissableDialog(
                titleId = message.titleResId,
                vb = message.bodyResId
            )
        }

        // senderInfo pairs the sender with one string of children names. A blank string picks the
        // no-kid title; for example, names "" gives the title with only the sender's first name,
        // otherwise both values are formatted into it.
        viewModel.senderInfo.observeInFragment(this) {
            val senderUserDto = it.first
            val childrenNames = it.second

            // Populate fields
            view.findViewById<Avatar>(R.id.accept_invite_intro_avatar).imageUrl = (
                AppUtils.getThumbnailUrl(
                    senderUserDto.profilePicture?.id
                )
            )
            // profilePicture may be null; in that case a null id is passed to getThumbnailUrl, and
            // the initials are set as well.
            view.findViewById<Avatar>(R.id.accept_invite_intro_avatar).initials = senderUserDto.initials

            // Title
            val titleText = if (childrenNames.isBlank()) {
                getString(R.string.accept_invite_intro_txt_has_invited_no_kid, senderUserDto.firstName)
            } else {
                getString(R.string.accept_invite_intro_txt_has_invited, senderUserDto.firstName, childrenNames)
            }
            view.findViewById<TextView>(R.id.accept_invite_intro_txt_has_invited).text = titleText

            // Body
            view.findViewById<TextView>(R.id.accept_invite_intro_txt_by_approving).text =
                getString(R.string.accept_invite_intro_txt_by_approving, senderUserDto.firstName)
        }

        // resourceEvents is a second error source and is shown the same way as the launcher's
        // errors.
        viewModel.resourceEvents.observeInFragment(this) {
            val message = AppUtils.getErrorMessage(it)
            showDismissableDialog(
                titleId = message.titleResId,
                vb = message.bodyResId
            )
        }

        // Each decline event carries the sender's name for the subtitle. The dialog's OK runs the
        // imported action, which is given this fragment.
        viewModel.declinedEvents.observeInFragment(this) {
            val senderName: String = it

            val title =
                getString(R.string.accept_invite_intro_decline_success_dialog_title)
            val subtitle = getString(
                R.string.accept_invite_intro_decline_success_dialog_subtitle,
                senderName
            )
            showThumbnailDialog(
                iconResId = R.drawable.ic_check_white_48dp,
                iconBackgroundResId = R.drawable.shape_oval_purple,
                title = title,
                subtitle = subtitle, buttonTextResId = R.string.ok, thumbnailUrl = null,
                onOkAction = DeclineDialogDismissAction(this)
            )
        }
    }

    companion object {
        /** Index of the intro page in the invitation flow (the first). */
        const val PLACEHOLDER_INDEX = 0
    }
}
