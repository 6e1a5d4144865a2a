/*
 * Shows the long-press tutorial dialog with its title and icon and no cancel text; on dismissal it
 * runs a ChatFragmentLaunchAction built for the same fragment.
 */
package app.chat

import app.dialogs.TutorialDialog
import app.dialogs.showDialog
import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment

class ShowLongClickDialog(
  private val fragment: ChatFragment
) : (Unit) -> Unit {

  override fun invoke(unit: Unit) {
    fragment.run {
      val text = getString(R.string.long_click_dialog_title)
      val onDismiss = ChatFragmentLaunchAction(this)
      TutorialDialog.showDialog(parentFragmentManager, text, R.drawable.ic_longhold,
          cancelText = null) { onDismiss() }
    }
  }
}
