/*
 * Base holder for marketplace rows that applies the statuses computed by MarketplaceAdapter to
 * views. Subclasses implement bind and can call the two helpers to set an image border and to
 * choose between a status label and a price label.
 */
package marketplace.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.marketplace.item.MarketplaceItem
import com.telvero.android.R
import com.telvero.android.marketplace.model.MarketplaceArgs

abstract class MarketplaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun applyBorderStatus(borderStatus: BorderStatus, imageView: ImageView) {
        if (borderStatus is BorderStatus.BorderNone) {
            imageView.background = null
        } else if (borderStatus is BorderStatus.Shown) {
            // mutate() gives this holder its own copy, so the tint does not spread to other views
            // that share the loaded drawable. If the drawable can't be loaded, the background is
            // left unchanged.
            val background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_rounded_border_green)
                ?.mutate()
            background?.let {
                DrawableCompat.setTint(
                    it,
                    ContextCompat.getColor(itemView.context, borderStatus.color)
                )
                imageView.background = background
            }
        }
    }

    fun applyTextStatus(textStatus: TextStatus, statusTv: TextView, priceTv: TextView) {
        // Price and status each show exactly one of the two labels, and TextHidden hides both. A
        // price is shown as a plain integer, so 150 appears as "150".
        if (textStatus is TextStatus.TextHidden) {
            statusTv.visibility = View.GONE
            priceTv.visibility = View.GONE
        } else if (textStatus is TextStatus.ShowPrice) {
            statusTv.visibility = View.GONE
            priceTv.visibility = View.VISIBLE
            priceTv.text = textStatus.price.toString()
        } else if (textStatus is TextStatus.ShowStatus) {
            statusTv.visibility = View.VISIBLE
            priceTv.visibility = View.GONE

            val color = ContextCompat.getColor(itemView.context, textStatus.textColor)

            statusTv.setText(textStatus.status)
            statusTv.setTextColor(color)
        }
    }

    abstract fun bind(
        item: MarketplaceItem,
        borderStatus: BorderStatus,
        textStatus: TextStatus,
        onItemClick: (MarketplaceArgs) -> Unit
    )
}
