/*
 * Draws each MainState onto the main activity's title, tagline and signup button, and gives the
 * button a new click listener for each state. Idle hides and clears the title. The invitation
 * state shows the invitee's name in the title and the inviter's name in the tagline. Each state
 * also subscribes once to a view-model event that opens the next screen: refreshEvent for Idle and
 * veldeLixConfirmedEvent for invitations.
 */
package app.main

import android.view.View
import android.widget.TextView
import base.observeInActivity
import com.telvero.android.MainActivity
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.LoadingButton

class MainStateObserver(private val activity: MainActivity) : (MainState) -> Unit {
    /**
     * Set on the first Idle state so the refreshEvent subscription is made only once; later Idle
     * states only redraw the views.
     */
    private var refreshObserved = false
    /**
     * Latest invitation shown. It is null only until the first invitation arrives, so it also
     * records whether the confirm subscription exists yet.
     */
    private var invitationState: MainState.VeldeLixInvitation? = null

    override fun invoke(state: MainState) {
        when (state) {
            is MainState.Idle -> {
                activity.findViewById<TextView>(R.id.main_txt_title).visibility = View.GONE
                activity.findViewById<TextView>(R.id.main_txt_title).text = null
                activity.findViewById<TextView>(R.id.main_txt_tagline)
                    .text = activity.getString(R.string.main_tagline)
                activity.findViewById<LoadingButton>(R.id.main_btn_signup).setOnClickListener(
                    ToolbarClickListener(activity, 0)
                )
                if (!refreshObserved) {
                    refreshObserved = true
                    observeInActivity(activity.viewModel.refreshEvent, activity) {
                        activity.openAccountScreen()
                    }
                }
            }
            is MainState.VeldeLixInvitation -> {
                activity.findViewById<TextView>(R.id.main_txt_title).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.main_txt_title).text =
                    activity.getString(R.string.main_co_parent_txt_title, state.inviteeName)
                activity.findViewById<TextView>(R.id.main_txt_tagline).text =
                    activity.getString(R.string.main_co_parent_txt_tagline, state.inviterName)
                activity.findViewById<LoadingButton>(R.id.main_btn_signup)
                    .setOnClickListener(GuardianDialogClickListener(activity, 0, state))
                // The invitation screen gets the values of the latest invitation state, matching what is
                // shown here.
                val firstInvitation = invitationState == null
                invitationState = state
                if (firstInvitation) {
                    // The callback reads invitationState when the event fires instead of capturing
                    // this state. For example, if a second invitation replaces the first,
                    // confirming opens the second one's code and names.
                    observeInActivity(activity.viewModel.veldeLixConfirmedEvent, activity) {
                        val current = invitationState
                        if (current != null) {
                            activity.openInvitation(current.inviteCode, current.inviteeName, current.inviterName, current.inviterOtherFamilyMembers)
                        }
                    }
                }
            }
        }
    }
}
