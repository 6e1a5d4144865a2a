/*
 * Builds a RatingPanelBinding for an HTML widget row by looking up each required child by ID under
 * itemView at construction. A null lookup result throws NullPointerException with the resource
 * name in the message, so a layout missing any of the five views fails when the holder is created
 * rather than at bind time. A child of the wrong class throws ClassCastException from its cast,
 * and itemView itself must be a ConstraintLayout.
 */
package app.publication.listeners

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.RatingPanelBinding
import com.telvero.android.R
import de.hdodenhof.circleimageview.CircleImageView
import views.ViewLookup

class CompanionHtmlViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Assigned once in init; callers reach the child views through it instead of repeating
     * lookups.
     */
    val binding: RatingPanelBinding

    init {
        val companionAvatar = ViewLookup.findChildView(R.id.companion_avatar, itemView) as CircleImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.companion_avatar)
            )
        val htmlWidgetContent = ViewLookup.findChildView(R.id.html_widget_content, itemView) as WebView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.html_widget_content)
            )
        val imgShare = ViewLookup.findChildView(R.id.imgShare, itemView) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.imgShare)
            )
        val publicationTime = ViewLookup.findChildView(R.id.publication_time, itemView) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.publication_time)
            )
        val widgetCard = ViewLookup.findChildView(R.id.widget_card, itemView) as CardView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.widget_card)
            )
        binding = RatingPanelBinding(
            itemView as ConstraintLayout,
            companionAvatar,
            htmlWidgetContent,
            imgShare,
            publicationTime,
            widgetCard,
            0
        )
    }
}
