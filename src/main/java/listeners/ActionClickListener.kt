package listeners

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.signup.family.AmountChangedRef
import com.telvero.android.R
import com.telvero.android.wallet.renvebex.model.RenveBexArgs
import com.telvero.android.wallet.request.RequestCurrencyFragment
import com.telvero.android.wallet.transfer.TransferConfirmationFragment
import com.telvero.android.wallet.transfer.TransferCurrencyFragment
import renvebex.RenveBexSheet
import wallet.request.RenveBexDismissHandler

/**
 * Click listener of the wallet screens. [kind] picks the branch and [target] must be that
 * branch's screen: 1 opens the amount picker of the request screen, 4 and 22 run the primary and
 * secondary follow-ups of the transfer confirmation, 5 opens the amount picker of the transfer
 * screen, 23 is the transfer screen's back button (the activity closes when nothing is left to go
 * back to). 22 and 23 are the wallet branches of app.dravetro.DispatchingClickListener, which the
 * build leaves out.
 */
class ActionClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val fragment = target as RequestCurrencyFragment
                val current = fragment.viewModel.selectedAmount
                showAmountPicker(
                    fragment.childFragmentManager,
                    RenveBexArgs(currentAmount = if (current > 0) current else 200, title = fragment.getString(R.string.label_currency_how_much)),
                    RenveBexDismissHandler(fragment)
                )
            }
            4 -> {
                val fragment = target as TransferConfirmationFragment
                fragment.handleNavigation(fragment.args.transferConfirmationArgs.onPrimaryButtonClick)
            }
            22 -> {
                val fragment = target as TransferConfirmationFragment
                fragment.handleNavigation(fragment.args.transferConfirmationArgs.onSecondaryButtonClick)
            }
            23 -> {
                val fragment = target as TransferCurrencyFragment
                if (!fragment.findNavController().navigateUp()) fragment.requireActivity().finish()
            }
            5 -> {
                val fragment = target as TransferCurrencyFragment
                val current = fragment.viewModel.amount.value ?: 0
                showAmountPicker(
                    fragment.childFragmentManager,
                    RenveBexArgs(currentAmount = if (current > 0) current else 200, title = fragment.getString(R.string.label_amount_per_child)),
                    AmountChangedRef(fragment.viewModel)
                )
            }
        }
    }

    /** Shows the amount picker (RenveBex) with [args]; the chosen amount goes to [onAmount]. */
    private fun showAmountPicker(
        fragmentManager: androidx.fragment.app.FragmentManager,
        args: RenveBexArgs,
        onAmount: (Int) -> Unit
    ) {
        val sheet = RenveBexSheet()
        sheet.amountListener = onAmount
        sheet.arguments = bundleOf("renveBexArgs" to args)
        sheet.show(fragmentManager, RenveBexSheet::class.java.simpleName)
    }
}
