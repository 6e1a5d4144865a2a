/*
 * Shows purchasable currency packs in a RecyclerView. Each row inflates item_purchase_currency,
 * and its view holder gathers three text views into a MultiLayoutBinding. Binding a row fills in
 * the amount, price and optional discount label, and makes a tap on the row call onPurchaseClick
 * with that item.
 */
package purchase2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiLayoutBinding
import app.ui.helpers.PurchasableCurrencyItem
import com.telvero.android.R
import conversations.MultiTypeDiffCallback
import androidx.viewbinding.ViewBindings

/**
 * Renders the purchasable currency packs and reports row taps to onPurchaseClick; the diff callback
 * is given 14.
 */
class PurchaseCurrencyAdapter(val onPurchaseClick: Function1<PurchasableCurrencyItem, Unit>) :

    ListAdapter<PurchasableCurrencyItem, PurchaseCurrencyAdapter.PurchaseCurrencyViewHolder>(
        MultiTypeDiffCallback(14)
    ) {
    /**
     * viewType is ignored because every row uses one layout, which is inflated without attaching
     * to parent so that RecyclerView can attach it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseCurrencyViewHolder {
        val binding = LayoutInflater.from(parent.context).inflate(R.layout.item_purchase_currency, parent, false)
        return PurchaseCurrencyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PurchaseCurrencyViewHolder, position: Int) {
        val item: PurchasableCurrencyItem = getItem(position)
        // A fresh listener is set on every bind and captures the item at this position, so a
        // recycled row reports the item it currently shows.
        holder.binding.constraintLayout.setOnClickListener {
            onPurchaseClick(item)
        }
        (holder.binding.firstView as TextView).text = item.amount
            .toString()
        (holder.binding.thirdView as TextView).text = item.price

        // The discount label is hidden when discount is null, but its text is still formatted in
        // both cases.
        holder.binding.secondView.visibility =
            if ((item.discount != null)) View.VISIBLE else View.GONE
        (holder.binding.secondView as TextView).text = holder.itemView.getContext()
            .getString(R.string.label_purchase_discount, item.discount)
    }

    inner class PurchaseCurrencyViewHolder(view: View) :
        RecyclerView.ViewHolder(
            view
        ) {
        val binding: MultiLayoutBinding

        /**
         * Looks the three children up in order and sets missingId before each lookup, so the
         * exception names the first view not found. For example, if txt_amount is present but
         * txt_discount is absent, the message reports txt_discount.
         */
        init {
            binding = run {
                // id of the view looked up last, reported when it is missing
                var missingId = R.id.txt_amount
                val txtAmount = ViewBindings.findChildViewById<android.view.View>(view, R.id.txt_amount) as TextView?
                if (txtAmount != null) {
                    missingId = R.id.txt_discount
                    val txtDiscount = ViewBindings.findChildViewById<android.view.View>(view, R.id.txt_discount) as TextView?
                    if (txtDiscount != null) {
                        missingId = R.id.txt_price
                        val txtPrice = ViewBindings.findChildViewById<android.view.View>(view, R.id.txt_price) as TextView?
                        if (txtPrice != null) {
                            return@run MultiLayoutBinding(
                                view as ConstraintLayout,
                                txtAmount,
                                txtDiscount,
                                txtPrice,
                                12
                            )
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }
}
