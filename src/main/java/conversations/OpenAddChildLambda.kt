package conversations

import androidx.compose.ui.platform.z2_2
import com.telvero.android.conversations.ConversationsFragment

/**
 * Handles add child button pressed.
 */
class OpenAddChildLambda(private val fragment: ConversationsFragment) : Function0<Unit> {
  override fun invoke() {
    // Records yes before starting the activity. Its result returns under request code 1000, which
    // the handler must match.
    fragment.viewModel.sendOnboardingAdultToAddChildAnalytics(true)
    fragment.startActivityForResult(
      z2_2.I(fragment.requireContext(), "", "", fragment.navigationSource.value.path),
      1000
    )
  }
}
