/*
 * Wraps an HTML-widget row that carries an option list. At construction it finds seven required
 * children under itemView: card content, avatar, share container, WebView, option RecyclerView,
 * time text and card. A missing child throws NullPointerException naming the ID, so a layout error
 * surfaces as soon as the holder is created. The root must be a RelativeLayout and each child must
 * match its cast, or ClassCastException is thrown. OptionClickHandler reads bindingAdapterPosition
 * from this holder to report which row was answered.
 */
package app.publication.listeners

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.binding.PublicationItemBinding
import com.telvero.android.R
import de.hdodenhof.circleimageview.CircleImageView
import views.ViewLookup

class HtmlWidgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set once in init and never reassigned; it holds the views the lookups found, so binding code
     * needs no further searches.
     */
    val binding: PublicationItemBinding

    init {
        val cardContent = ViewLookup.findChildView(R.id.card_content, itemView) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.card_content)
            )
        val companionAvatar = ViewLookup.findChildView(R.id.companion_avatar, itemView) as CircleImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.companion_avatar)
            )
        val containerShare = ViewLookup.findChildView(R.id.containerShare, itemView) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.containerShare)
            )
        val htmlWidgetContent = ViewLookup.findChildView(R.id.html_widget_content, itemView) as WebView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.html_widget_content)
            )
        // The option list is a RecyclerView nested inside this row.
        val htmlWidgetOptions = ViewLookup.findChildView(R.id.html_widget_options, itemView) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.html_widget_options)
            )
        val publicationTime = ViewLookup.findChildView(R.id.publication_time, itemView) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.publication_time)
            )
        val widgetCard = ViewLookup.findChildView(R.id.widget_card, itemView) as CardView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.widget_card)
            )
        binding = PublicationItemBinding(
            itemView as RelativeLayout,
            cardContent,
            companionAvatar,
            containerShare,
            htmlWidgetContent,
            htmlWidgetOptions,
            publicationTime,
            widgetCard
        )
    }
}
