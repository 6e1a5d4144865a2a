/*
 * Function object that, when invoked, sends the onboarding adult-to-add-child analytics event with
 * false.
 */
package conversations

import com.telvero.android.conversations.ConversationsFragment

class DismissConversationsAction(private val fragment: ConversationsFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.viewModel.sendOnboardingAdultToAddChildAnalytics(false)
    }
}
