package com.telvero.android.conversations.invitation.withcode

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telvero.android.R

/**
 * Where the family member selection of the invite-by-code flow leads: the waiting screen.
 */
object SelectFamilyMembersFragmentDirections {
    fun actionSelectFamilyMembersToWaitingForApproval(): NavDirections =
        ActionOnlyNavDirections(R.id.action_select_family_members_to_waiting_for_approval)
}
