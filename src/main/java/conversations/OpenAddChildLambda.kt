/*
 * When the adult answers yes to adding a child, the answer is logged first, then the add-child
 * screen opens for a result.
 */
package conversations

import app.helpers.AppHelpers
import com.telvero.android.conversations.ConversationsFragment

/**
 * Handles add child button pressed.
 */
class OpenAddChildLambda(private val fragment: ConversationsFragment) : Function0<Unit> {
  override fun invoke() {
    fragment.viewModel.sendOnboardingAdultToAddChildAnalytics(true)
    // Request code 1000 marks this launch when its result comes back to the fragment.
    fragment.startActivityForResult(
      AppHelpers.addChildIntent(fragment.requireContext(), "", "", fragment.navigationSource.value),
      1000
    )
  }
}
