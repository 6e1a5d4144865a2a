/*
 * Sealed holder types for the two full-width share headers, doodle and fact, which
 * ShareContactAdapter tells apart by class.
 */
package ppi.share

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    class DoodleHeaderViewHolder(view: View) : HeaderViewHolder(view)
    class FactHeaderViewHolder(view: View) : HeaderViewHolder(view)
}
