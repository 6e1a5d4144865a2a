/*
 * Bottom sheet asking the user to confirm a purchase at a given price; show puts the price into
 * the arguments and the callback into onConfirm, and the confirm button dismisses and then calls
 * it.
 */
package app.dialog.welcome

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.telvero.android.R
import com.telvero.android.databinding.ConfirmPurchaseDialogBinding
import app.dialogs.BaseBottomSheetDialog
import app.ui.WindowUtils

class PurchaseConfirmDialog : BaseBottomSheetDialog<Void>() {

    /**
     * Read lazily from arguments; with no price it shows "0", from DEFAULT_VALUE3.
     */
    private val price: String by lazy { arguments?.getString(PRICE_EXTRA) ?: DEFAULT_VALUE3.toString() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.confirm_purchase_dialog, container, false)
    }

    /**
     * Set only by show and kept outside the arguments; while it is null, confirm just dismisses.
     */
    var onConfirm: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = ConfirmPurchaseDialogBinding.bind(view)
        styleByBinding(binding)
        binding.dialogBtnAction.root.setOnClickListener {
            // Dismisses before running the callback, so the sheet is gone whatever the callback
            // does.
            dismissAllowingStateLoss()
            onConfirm?.invoke()
        }
        binding.dialogBtnCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun styleByBinding(binding: ConfirmPurchaseDialogBinding) {
        with(binding.dialogBtnAction) {
            purchaseBtnPrice.text = price
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Back press and outside touches can't close it, leaving only the two buttons.
            setCancelable(false)
        }
    }

    override fun adjustDialogWidth(dialog: Dialog?) {
        // Without an attached context the window size is left unchanged.
        val context = context ?: return
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenSize = WindowUtils.getScreenSize(windowManager)
        // Width is the screen width minus the margin on each side, e.g. 1080 px with a 24 px
        // margin gives 1032 px; height fills the parent.
        dialog?.window?.setLayout(screenSize.x - resources.getDimension(R.dimen.width_telvero_dialog_margin).toInt() * 2, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object Launcher {
        private const val PRICE_EXTRA = "priceExtra"

        private const val DEFAULT_VALUE3 = 0

        fun show(
            fragmentManager: FragmentManager,
            price: String,
            onConfirm: () -> Unit,
        ) {
            val args = Bundle().also {
                it.putString(PRICE_EXTRA, price)
            }

            val dialog = PurchaseConfirmDialog().apply {
                arguments = args
                this.onConfirm = onConfirm
            }
            dialog.show(fragmentManager, PurchaseConfirmDialog::class.java.simpleName)
        }
    }
}
