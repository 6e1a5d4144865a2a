/*
 * Shows a dialog with a received currency amount and the resulting balance. The launcher puts
 * "amount" and "balance" into the arguments and shows the dialog under its simple class name.
 * onCreate applies the dialog style. onCreateView inflates the layout and checks fifteen child
 * views in a fixed order; it either builds ButtonPanelBinding or throws a NullPointerException
 * naming the first missing view. onViewCreated, which the fragment lifecycle runs after
 * onCreateView, reads that binding and the lazy argument providers to fill the two texts. It also
 * makes both buttons dismiss the dialog.
 */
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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.binding.ButtonPanelBinding
import com.telvero.android.R

class CurrencyReceivedDialog : DialogFragment() {

    /**
     * Assigned only when every required view is found. If the lookup throws, the binding is never
     * set.
     */
    lateinit var binding: ButtonPanelBinding

    /**
     * Each provider reads the arguments only once, on first access; no arguments or a missing key
     * yields 0.
     */
    val balanceProvider = lazy { arguments?.getInt("balance", 0) ?: 0 }
    /**
     * For example, show(fm, amount = 50, balance = 120) makes amountProvider.value 50 and
     * balanceProvider.value 120.
     */
    val amountProvider = lazy { arguments?.getInt("amount", 0) ?: 0 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, so the look comes from the theme. setStyle takes
        // effect only before the dialog is created, which is why it is called here.
        setStyle(0, R.style.DefaultBottomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_currency_received_notification, container, false)
        // missingId is updated before each lookup, so the error names the first absent view. For
        // example, if every view up to imgMain exists but price_label does not, the message names
        // price_label.
        var missingId = R.id.balance_view
        // Several views, such as balance_view, containerTitle, the images, price_label and
        // subtitle, are only checked for presence and never kept. Their absence still aborts
        // inflation.
        if ((ViewBindings.findChildViewById<View>(view, R.id.balance_view) as RelativeLayout?) != null) {
            missingId = R.id.balance_view_root
            val balanceViewRoot = ViewBindings.findChildViewById<View>(view, R.id.balance_view_root) as LinearLayoutCompat?
            if (balanceViewRoot != null) {
                missingId = R.id.btnDone
                val btnDone = ViewBindings.findChildViewById<View>(view, R.id.btnDone) as Button?
                if (btnDone != null) {
                    missingId = R.id.btnMarketplace
                    val btnMarketplace = ViewBindings.findChildViewById<View>(view, R.id.btnMarketplace) as Button?
                    if (btnMarketplace != null) {
                        missingId = R.id.container
                        val containerView = ViewBindings.findChildViewById<View>(view, R.id.container) as ConstraintLayout?
                        if (containerView != null) {
                            missingId = R.id.containerTitle
                            if ((ViewBindings.findChildViewById<View>(view, R.id.containerTitle) as LinearLayoutCompat?) != null) {
                                missingId = R.id.ic_add
                                if ((ViewBindings.findChildViewById<View>(view, R.id.ic_add) as ImageView?) != null) {
                                    missingId = R.id.icCoin
                                    if ((ViewBindings.findChildViewById<View>(view, R.id.icCoin) as ImageView?) != null) {
                                        missingId = R.id.imgBubbles
                                        if ((ViewBindings.findChildViewById<View>(view, R.id.imgBubbles) as ImageView?) != null) {
                                            missingId = R.id.imgMain
                                            if ((ViewBindings.findChildViewById<View>(view, R.id.imgMain) as ImageView?) != null) {
                                                missingId = R.id.price_label
                                                if ((ViewBindings.findChildViewById<View>(view, R.id.price_label) as TextView?) != null) {
                                                    // The inflated root must be a ConstraintLayout.
                                                    // Otherwise this cast throws ClassCastException
                                                    // instead of the missing-view error.
                                                    val root = view as ConstraintLayout
                                                    missingId = R.id.subtitle
                                                    if ((ViewBindings.findChildViewById<View>(view, R.id.subtitle) as TextView?) != null) {
                                                        missingId = R.id.txtAmount
                                                        val txtAmount = ViewBindings.findChildViewById<View>(view, R.id.txtAmount) as TextView?
                                                        if (txtAmount != null) {
                                                            missingId = R.id.txtBalance
                                                            val txtBalance = ViewBindings.findChildViewById<View>(view, R.id.txtBalance) as TextView?
                                                            if (txtBalance != null) {
                                                                missingId = R.id.txtTitle
                                                                val txtTitle = ViewBindings.findChildViewById<View>(view, R.id.txtTitle) as TextView?
                                                                if (txtTitle != null) {
                                                                    // The arguments are positional, and root is passed
                                                                    // both first and sixth. Which view ends up in which
                                                                    // binding field depends on ButtonPanelBinding's
                                                                    // parameter order, not on these local names.
                                                                    binding = ButtonPanelBinding(
                                                                        root, balanceViewRoot, btnDone, btnMarketplace,
                                                                        containerView, root, txtAmount, txtBalance, txtTitle
                                                                    )
                                                                    // root is the same object as view, so the dialog
                                                                    // shows the inflated layout itself.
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
        // getResourceName returns the full "package:type/entry" form, so the message identifies
        // the exact view ID.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding must already have been assigned by onCreateView, otherwise reading it throws
        // UninitializedPropertyAccessException.
        binding.groupLayout.clipToOutline = true

        // toString gives plain digits with no grouping or currency formatting. For example, 1200
        // is shown as "1200".
        binding.firstText.setText(amountProvider.value.toString())
        // This is the first access to balanceProvider, so the arguments bundle is read at this
        // point.
        binding.secondText.setText(balanceProvider.value.toString())
        // Both buttons only dismiss; btnMarketplace has no separate handling here.
        binding.firstButton.setOnClickListener { dismiss() }
        binding.secondButton.setOnClickListener { dismiss() }
    }

    object CurrencyReceivedDialogLauncher {
        /**
         * The keys must match the ones read by the lazy providers, or the dialog shows 0. No check
         * is made for an existing dialog with the same tag, so each call adds a new instance.
         */
        fun show(fragmentManager: FragmentManager, amount: Int, balance: Int) {
            val bundle = bundleOf(
                "amount" to amount,
                "balance" to balance
            )

            val dialog = CurrencyReceivedDialog()
            // The arguments are set before show, so the framework keeps them with the fragment if
            // it is recreated.
            dialog.arguments = bundle

            dialog.show(fragmentManager, CurrencyReceivedDialog::class.java.simpleName)
        }
    }
}
