/*
 * Chains three requests for a child signup: the current account, the family members, then the sent
 * invitations. Names of non-kid members other than the current account, followed by invitee names,
 * are joined into consentState; if there are no names, navigation to draveTroCheckFragment is
 * posted.
 */
package app.signup

import app.helpers.AppHelpers
import app.ui.LiveEventUtils
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.FamilyMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine job extracted from SignupChildViewModel
 */
internal suspend fun StartChildSignupJob(viewModel: SignupChildViewModel) {
        // Get the current account, and a list of all family members
        val accountRequest = viewModel.accountRepository.getCurrentAccount(false)
        // Each request short-circuits: a non-success result is published to resourceState as is,
        // and later requests are not made.
        if (accountRequest !is Resource.Success) {
            viewModel.resourceState.value = accountRequest
            return
        }

        val memberRequest = viewModel.linkRepository.loadFamilyMembers()
        if (memberRequest !is Resource.Success) {
            viewModel.resourceState.value = memberRequest
            return
        }

        // Runs on Dispatchers.IO, unlike the two repository calls above, which run in the caller's
        // context.
        val invitationRequest = withContext(Dispatchers.IO) {
            viewModel.profileRepository.api.getSentVeldeLixInvitation()
        }
        if (invitationRequest !is Resource.Success) {
            viewModel.resourceState.value = invitationRequest
            return
        }

        val namesList = ArrayList<String>()

        // From family members, exclude ourself and all kids
        val members = memberRequest.value
            .filter { it.id != accountRequest.value.id } // Exclude logged-in signup screen account
            .filter { it.role != FamilyMember.Role.KID } // Exclude kids

        val memberNames = members.map { it.firstName }

        // A null invitation payload counts as no invitations.
        val veldeLixNames = invitationRequest.value?.invitations.orEmpty().map { it.firstName }

        namesList.addAll(memberNames)
        namesList.addAll(veldeLixNames)

        if (namesList.isNotEmpty()) {
            val join = AppHelpers.joinNames(namesList, viewModel.lastSeparator)

            // The second value is true for more than one name, so one member plus one invitee
            // gives two names and true.
            viewModel.consentState.value = Pair(join, namesList.size > 1)
        } else { // No co-parents / guardians yet
            LiveEventUtils.postEvent(viewModel.navigationEvents, R.id.draveTroCheckFragment)
        }
}
