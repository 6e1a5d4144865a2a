package conversations

import com.telvero.android.conversations.ConversationsFragment

/** Sends the onboarding answer "no" for adding a child. */
class HideLambda(private val fragment: ConversationsFragment) : Function0<Unit> {
  /**
   * Always records the answer as no, unlike OpenAddChildLambda.
   */
  override fun invoke() = fragment.viewModel.sendOnboardingAdultToAddChildAnalytics(false)
}
