/*
 * Wraps a date header row: at construction it finds date_text under itemView, throws
 * NullPointerException naming the ID if it is absent, and requires a RelativeLayout root for
 * PublicationDateBinding.
 */
package app.publication.listeners

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.PublicationDateBinding
import com.telvero.android.R
import views.ViewLookup

class DateHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: PublicationDateBinding

    init {
        val dateText = ViewLookup.findChildView(R.id.date_text, itemView) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.date_text)
            )
        binding = PublicationDateBinding(itemView as RelativeLayout, dateText)
    }
}
