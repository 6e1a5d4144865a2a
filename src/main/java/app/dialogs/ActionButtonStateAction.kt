package app.dialogs

import com.telvero.android.databinding.LayoutRequestPlgForItemDialogBinding

// Enables the action button while at least one PLG is selected
class ActionButtonStateAction(
    private val binding: LayoutRequestPlgForItemDialogBinding,
    private val dialog: RequestPLGForItemDialog
) : () -> Unit {
    /**
     * Re-evaluated on every call, so an empty list always disables the button.
     */
    override fun invoke() {
        binding.contentHolder.isEnabled = dialog.plgList.any { it.isSelected }
    }
}
