/*
 * Builds an AvatarGroupBinding for a podcast widget row by finding each child view by ID under the
 * row's root and passing them all to the binding's constructor. The lookups run once, in init, in
 * the order written. The first ID the layout lacks throws out of construction, so a layout missing
 * any of these twelve views cannot produce a holder. The root view itself must be a
 * ConstraintLayout.
 */
package app.publication.listeners

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.AvatarGroupBinding
import com.telvero.android.R
import de.hdodenhof.circleimageview.CircleImageView
import views.ViewLookup

class PodcastWidgetViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * Zero is the view type this holder declares; an adapter compares it against whatever
         * getItemViewType returns.
         */
        const val PODCAST_VIEW_TYPE = 0
    }

    /**
     * Assigned exactly once in init, after every lookup has succeeded, so callers never see a
     * partly built binding.
     */
    val binding: AvatarGroupBinding

    init {
        // Each result is cast with a hard cast, so a view that has the expected ID but a different
        // widget class throws ClassCastException instead of returning null.
        val cardContent = requireChildView(view, R.id.card_content) as LinearLayout
        val companionAvatar = requireChildView(view, R.id.companion_avatar) as CircleImageView
        val podcastDescription = requireChildView(view, R.id.podcast_description) as TextView
        val podcastEpTitle = requireChildView(view, R.id.podcast_ep_title) as TextView
        val podcastPlayButton = requireChildView(view, R.id.podcast_play_button) as ImageView
        val podcastRemovedMessage = requireChildView(view, R.id.podcast_removed_message) as TextView
        val podcastWidgetContainer = requireChildView(view, R.id.podcast_widget_container) as FrameLayout
        val podcastWidgetImage = requireChildView(view, R.id.podcast_widget_image) as ImageView
        val publicationTime = requireChildView(view, R.id.publication_time) as TextView
        val topBackground = requireChildView(view, R.id.top_background) as RelativeLayout
        val txtWidgetTitle = requireChildView(view, R.id.txt_widget_title) as TextView
        val widgetCard = requireChildView(view, R.id.widget_card) as CardView
        // The positional arguments must match the binding constructor's parameter order; swapping
        // two views of the same type would compile but bind the wrong widgets.
        binding = AvatarGroupBinding(view as ConstraintLayout,
            cardContent,
            companionAvatar,
            podcastDescription,
            podcastEpTitle,
            podcastPlayButton,
            podcastRemovedMessage,
            podcastWidgetContainer,
            podcastWidgetImage,
            publicationTime,
            topBackground,
            txtWidgetTitle,
            widgetCard)
    }

    // Fails with the resource name of the first view the layout lacks.
    private fun requireChildView(view: View, id: Int): View =
        ViewLookup.findChildViewById(id, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
