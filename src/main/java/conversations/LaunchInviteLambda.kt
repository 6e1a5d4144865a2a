package conversations

import androidx.compose.ui.platform.z2_2
import com.telvero.android.conversations.ConversationsFragment

class LaunchInviteLambda(
    val fragment: ConversationsFragment
) : () -> Unit {
    override fun invoke() {
        // The answer is recorded before the launch, so it is kept even if starting the activity
        // throws.
        fragment.viewModel.onOnboardingAdultAnswered(isAdult = true)
        // The result returns through onActivityResult with request code 1000.
        fragment.startActivityForResult(
            z2_2.I(
                fragment.requireContext(), "", "",
                fragment.navigationSource.value.source
            ),
            1000
        )
    }
}
