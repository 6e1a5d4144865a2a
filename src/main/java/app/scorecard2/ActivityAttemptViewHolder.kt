/*
 * Holds the views of one activity attempt row. The init block finds four child views by ID and
 * fails with a NullPointerException naming any missing resource. It then wraps them, with the
 * root, in a CallControlsBinding.
 */
package app.scorecard2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CallControlsBinding
import com.telvero.android.R

class ActivityAttemptViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var binding: CallControlsBinding

    init {
        val activityCompletedCount = view.findViewById<TextView>(R.id.activity_completed_count)
            ?: throw missingViewError(view, R.id.activity_completed_count)
        val activityTitle = view.findViewById<TextView>(R.id.activity_title)
            ?: throw missingViewError(view, R.id.activity_title)
        val completedIcon = view.findViewById<ImageView>(R.id.completed_icon)
            ?: throw missingViewError(view, R.id.completed_icon)
        val nfdLogo = view.findViewById<ImageView>(R.id.nfd_logo)
            ?: throw missingViewError(view, R.id.nfd_logo)

        // The root must be a ConstraintLayout; any other root makes this cast throw
        // ClassCastException.
        binding = CallControlsBinding(
            view as ConstraintLayout,
            activityCompletedCount,
            activityTitle,
            completedIcon,
            nfdLogo
        )
    }
}

// Error raised when a view required by the binding is absent from the layout
private fun missingViewError(view: View, id: Int): NullPointerException {
    // getResourceName throws Resources.NotFoundException if the ID is not a valid resource.
    val resourceName = view.resources.getResourceName(id)
    return NullPointerException("Missing required view with ID: " + resourceName)
}
