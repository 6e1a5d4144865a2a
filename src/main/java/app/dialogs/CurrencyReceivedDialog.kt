package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.n_2
import app.binding.ButtonPanelBinding
import app.util2.AppUtils
import com.telvero.android.R
import de.BundleFactory

class CurrencyReceivedDialog : n_2() {

    lateinit var binding: ButtonPanelBinding

    /**
     * Each provider reads D only once, on first access; a null D or a missing key yields 0.
     */
    val balanceProvider = AppUtils.newLazy { D?.getInt("balance", 0) ?: 0 }
    val amountProvider = AppUtils.newLazy { D?.getInt("amount", 0) ?: 0 }

    override fun G(savedInstanceState: Bundle?) {
        super.G(savedInstanceState)
        l0(0, R.style.DefaultBottomDialog)
    }

    override fun H(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_currency_received_notification, container, false)
        // missingId tracks the view currently being looked up, so the exception names the first
        // one absent.
        var missingId = R.id.balance_view
        // Several views are looked up only to check that they exist; their references are not kept
        // in the binding.
        if ((sd.a_2.l(R.id.balance_view, view) as RelativeLayout?) != null) {
            missingId = R.id.balance_view_root
            val balanceViewRoot = sd.a_2.l(R.id.balance_view_root, view) as LinearLayoutCompat?
            if (balanceViewRoot != null) {
                missingId = R.id.btnDone
                val btnDone = sd.a_2.l(R.id.btnDone, view) as Button?
                if (btnDone != null) {
                    missingId = R.id.btnMarketplace
                    val btnMarketplace = sd.a_2.l(R.id.btnMarketplace, view) as Button?
                    if (btnMarketplace != null) {
                        missingId = R.id.container
                        val containerView = sd.a_2.l(R.id.container, view) as ConstraintLayout?
                        if (containerView != null) {
                            missingId = R.id.containerTitle
                            if ((sd.a_2.l(R.id.containerTitle, view) as LinearLayoutCompat?) != null) {
                                missingId = R.id.ic_add
                                if ((sd.a_2.l(R.id.ic_add, view) as ImageView?) != null) {
                                    missingId = R.id.icCoin
                                    if ((sd.a_2.l(R.id.icCoin, view) as ImageView?) != null) {
                                        missingId = R.id.imgBubbles
                                        if ((sd.a_2.l(R.id.imgBubbles, view) as ImageView?) != null) {
                                            missingId = R.id.imgMain
                                            if ((sd.a_2.l(R.id.imgMain, view) as ImageView?) != null) {
                                                missingId = R.id.price_label
                                                if ((sd.a_2.l(R.id.price_label, view) as TextView?) != null) {
                                                    // The inflated root must be a ConstraintLayout; any
                                                    // other type throws ClassCastException here.
                                                    val root = view as ConstraintLayout
                                                    missingId = R.id.subtitle
                                                    if ((sd.a_2.l(R.id.subtitle, view) as TextView?) != null) {
                                                        missingId = R.id.txtAmount
                                                        val txtAmount = sd.a_2.l(R.id.txtAmount, view) as TextView?
                                                        if (txtAmount != null) {
                                                            missingId = R.id.txtBalance
                                                            val txtBalance = sd.a_2.l(R.id.txtBalance, view) as TextView?
                                                            if (txtBalance != null) {
                                                                missingId = R.id.txtTitle
                                                                val txtTitle = sd.a_2.l(R.id.txtTitle, view) as TextView?
                                                                if (txtTitle != null) {
                                                                    // root is passed twice: once as the root and once in
                                                                    // the slot after containerView.
                                                                    binding = ButtonPanelBinding(
                                                                        root, balanceViewRoot, btnDone, btnMarketplace,
                                                                        containerView, root, txtAmount, txtBalance, txtTitle
                                                                    )
                                                                    return root
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun U(view: View, savedInstanceState: Bundle?) {
        // binding must already have been assigned by H, otherwise reading it throws
        // UninitializedPropertyAccessException.
        BundleFactory.h(this, arrayOf<View>(binding.container), 2)

        // The text comes from the lazy providers above; e.g. an amount of 50 is shown as "50".
        binding.txtAmount.setText(amountProvider.value.toString())
        binding.txtBalance.setText(balanceProvider.value.toString())
        // Both buttons run the same g0() call; btnMarketplace has no separate handling here.
        binding.btnDone.setOnClickListener { g0() }
        binding.btnMarketplace.setOnClickListener { g0() }
    }

    object CurrencyReceivedDialogLauncher {
        fun show(fragmentManager: androidx.fragment.app.g0_2, amount: Int, balance: Int) {
            // These keys must match the ones read by amountProvider and balanceProvider, or the
            // dialog shows 0.
            val bundle = bundleOf(
                "amount" to amount,
                "balance" to balance
            )

            val dialog = CurrencyReceivedDialog()
            dialog.d0(bundle)

            // The simple class name is used as the tag, so every instance of this dialog shares
            // the same tag.
            dialog.n0(fragmentManager, CurrencyReceivedDialog::class.java.simpleName)
        }
    }
}
