/*
 * Binds the views of a pending-request row once, when the holder is built. Both counter and
 * item_name must exist, or a NullPointerException names the missing one.
 */
package app.pendingrequests

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiLayoutBinding
import com.telvero.android.R
import views.ViewLookup

class PendingRequestsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding: MultiLayoutBinding

    init {
        binding = bindViews(view)
    }

    private fun bindViews(view: View): MultiLayoutBinding {
        // The counter is checked first, so if both views are missing the error names counter.
        val counter = ViewLookup.findChildView(R.id.counter, view) as TextView?
        if (counter != null) {
            val title = ViewLookup.findChildView(R.id.item_name, view) as TextView?
            if (title != null) {
                // A root that isn't a ConstraintLayout fails this cast with a ClassCastException.
                val root = view as ConstraintLayout
                return MultiLayoutBinding(root, counter, title, root, 4)
            }
            else throw NullPointerException(
                "Missing required view with ID: ${view.getResources().getResourceName(R.id.item_name)}")
        }
        throw NullPointerException(
            "Missing required view with ID: ${view.getResources().getResourceName(R.id.counter)}")
    }

    companion object {
        const val viewType = 0
    }
}
