/*
 * When invoked as a function, sends the onboarding add-child analytics with answeredYes true, then
 * starts the add-child intent for a result with request code 1000.
 */
package conversations

import app.helpers.AppHelpers
import com.telvero.android.conversations.ConversationsFragment

class LaunchInviteLambda(
    val fragment: ConversationsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.sendOnboardingAdultToAddChildAnalytics(answeredYes = true)
        fragment.startActivityForResult(
            AppHelpers.addChildIntent(
                fragment.requireContext(), "", "",
                fragment.navigationSource.value
            ),
            1000
        )
    }
}
