/*
 * Finds the widget card's child views by ID when the holder is created and packs them, with the
 * root, into an AudioPlayerBinding. Construction fails fast: any absent child throws before the
 * binding exists, so no holder is ever created with a partial binding.
 */
package app.publication.listeners

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.telvero.android.R

import de.hdodenhof.circleimageview.CircleImageView

import app.binding.AudioPlayerBinding
import views.ViewLookup as ViewBindings

class PublicationWidgetViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Assigned once in init; each child reference in it is non-null.
     */
    val binding: AudioPlayerBinding

    init {
        // Each cast is to a nullable type, so a missing child gives null to the elvis, while a
        // child of the wrong type throws ClassCastException.
        val layout = ViewBindings.findChildViewById(R.id.card_content, view) as LinearLayout?
            ?: missingView(view, R.id.card_content)
        val view2 = ViewBindings.findChildViewById(R.id.companion_avatar, view) as CircleImageView?
            ?: missingView(view, R.id.companion_avatar)
        val view3 = ViewBindings.findChildViewById(R.id.containerShare, view) as FrameLayout?
            ?: missingView(view, R.id.containerShare)
        val view4 = ViewBindings.findChildViewById(R.id.publication_time, view) as TextView?
            ?: missingView(view, R.id.publication_time)
        val view5 = ViewBindings.findChildViewById(R.id.top_background, view) as RelativeLayout?
            ?: missingView(view, R.id.top_background)
        val view6 = ViewBindings.findChildViewById(R.id.txt_widget_options, view) as RecyclerView?
            ?: missingView(view, R.id.txt_widget_options)
        val view7 = ViewBindings.findChildViewById(R.id.txt_widget_title, view) as TextView?
            ?: missingView(view, R.id.txt_widget_title)
        val view8 = ViewBindings.findChildViewById(R.id.widget_card, view) as CardView?
            ?: missingView(view, R.id.widget_card)
        // The root itself must be a RelativeLayout; any other view type throws ClassCastException
        // here.
        binding = AudioPlayerBinding(view as RelativeLayout,
            layout,
            view2,
            view3,
            view4,
            view5,
            view6,
            view7,
            view8)
    }

    /**
     * Returning Nothing lets the call sit on the right of each elvis. The message names the ID by
     * its resource name rather than its number.
     */
    private fun missingView(view: View, id: Int): Nothing {
        val resources = view.resources
        throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }
}
