/*
 * Lists currency requests as cards with dismiss and send buttons, an amount, an optional
 * description and a label. The label is either a linked item's name with its thumbnail or a fixed
 * request string. The holder looks up its six views once into a PublicationTextBinding. Binding
 * attaches DismissRequestClick and SendCurrencyClick objects that forward RequestClickAction
 * values to onItemClick.
 */
package app.ui.wallet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.PublicationTextBinding
import app.ui.ClickBinder
import app.util2.AppUtils
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.domain.stickers.model.ImageType
import com.telvero.android.domain.wallet.model.RequestedCurrency
import conversations.MultiTypeDiffCallback
import requests.RequestClickAction

class RequestedCurrencyAdapter(
    val onItemClick: (RequestClickAction) -> Unit
) : ListAdapter<RequestedCurrency, RecyclerView.ViewHolder>(MultiTypeDiffCallback(12)) {

    inner class RequestedCurrencyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: PublicationTextBinding

        /**
         * Each lookup fails at holder creation with the missing resource name, and the root must
         * be a ConstraintLayout for the cast below.
         */
        init {
            val btnDismiss = view.findViewById<Button>(R.id.btn_dismiss)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_dismiss))
            val btnSendCurrency = view.findViewById<Button>(R.id.btn_send_currency)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_send_currency))
            val icRequest = view.findViewById<ImageView>(R.id.ic_request)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ic_request))
            val txtAmount = view.findViewById<TextView>(R.id.txt_amount)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_amount))
            val txtDescription = view.findViewById<TextView>(R.id.txt_description)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_description))
            val txtTitle = view.findViewById<TextView>(R.id.txt_title)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_title))
            binding = PublicationTextBinding(
                view as ConstraintLayout,
                btnDismiss,
                btnSendCurrency,
                icRequest,
                txtAmount,
                txtDescription,
                txtTitle,
                5
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated without attaching, since RecyclerView adds the row itself.
        val itemView = inflater.inflate(R.layout.item_request_currency, parent, false)
        return RequestedCurrencyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as RequestedCurrencyViewHolder
        val currency = getItem(position)
        val onItemClick = onItemClick

        // New click objects are made on every bind, so a recycled row acts on the item it now
        // shows and not the one it showed before.
        ClickBinder.bind(viewHolder.binding.primaryView, DismissRequestClick(currency, onItemClick))

        ClickBinder.bind(viewHolder.binding.secondaryView, SendCurrencyClick(currency, onItemClick))

        // Hidden for a null or empty description; the text is assigned either way.
        viewHolder.binding.quaternaryView.isVisible = !currency.description.isNullOrEmpty()
        (viewHolder.binding.quaternaryView as TextView).text = currency.description

        // The amount is shown through toString with no formatting.
        viewHolder.binding.titleText.text = currency.amount.toString()

        // A linked item gives its name in gray and its thumbnail; without one a fixed string label
        // is shown in coral and no image load is started.
        if (currency.linkedItem != null) {
            (viewHolder.binding.quinaryView as TextView).text = currency.linkedItem?.name
            (viewHolder.binding.quinaryView as TextView).setTextColor(ContextCompat.getColor(
                viewHolder.binding.constraintRoot.context,
                R.color.gray_42
            ))
            // Picks the first thumbnail asset of type X2; with no linked item, no thumb assets or
            // no match, the URL passed on is null.
            val imageUrl = AppUtils.toCdnUrl(currency.linkedItem?.thumbAssets?.find { it.type == ImageType.X2 }?.url)
            // Glide loads asynchronously into the icon view, tied to the row's context.
            Glide.with(viewHolder.binding.constraintRoot.context).load(imageUrl).into(viewHolder.binding.tertiaryView as ImageView)
        } else {
            (viewHolder.binding.quinaryView as TextView).text = viewHolder.binding.constraintRoot.
                context.
                getString(R.string.label_zoonies_request)
            (viewHolder.binding.quinaryView as TextView).setTextColor(ContextCompat.getColor(
                viewHolder.binding.constraintRoot.context,
                R.color.coral
            ))
        }
    }
}
