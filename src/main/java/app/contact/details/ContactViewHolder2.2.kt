package app.contact.details

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds no bindings of its own; it only wraps the given view.
 */
class ContactViewHolder2(view: View) : RecyclerView.ViewHolder(view)
