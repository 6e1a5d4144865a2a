package app.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.telvero.android.R

/**
 * Asks the user to confirm; the confirm button runs [onConfirmAction], cancel only closes.
 */
class PromptDialog : DialogFragment() {

    /** Not kept in arguments, so a recreated dialog confirms to nothing. */
    var onConfirmAction: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.prompt_dialog_message)
            .setPositiveButton(R.string.ok) { _, _ -> onConfirmAction() }
            .setNegativeButton(R.string.cancel, null)
            .create()

    companion object {

        /** Shows the prompt in [manager], tagged with the class simple name. */
        fun show(manager: FragmentManager, onConfirmAction: () -> Unit): PromptDialog =
            PromptDialog().apply {
                this.onConfirmAction = onConfirmAction
                show(manager, PromptDialog::class.java.simpleName)
            }
    }
}
