package dialogs

import androidx.fragment.app.Fragment
import app.dialogs.PromptDialog

/**
 * Asks the user before leaving for the store page (rating the app); confirming runs
 * [onConfirmAction], cancelling only closes the prompt.
 */
fun Fragment.showPlgRequest(onConfirmAction: () -> Unit) {
    PromptDialog.show(childFragmentManager, onConfirmAction)
}
