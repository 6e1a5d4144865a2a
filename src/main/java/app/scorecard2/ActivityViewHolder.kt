/*
 * Builds a row holder that finds four required child views by ID and wraps them, with the root, in
 * a RelativeRowBinding2 tagged with ACTIVITY_VIEW_TYPE. The lookups run in a fixed order and stop
 * at the first missing view. That view is reported by its resource name in a thrown
 * NullPointerException.
 */
package app.scorecard2

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.RelativeRowBinding2
import com.telvero.android.R

class ActivityViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var binding: RelativeRowBinding2 = bindRow(view)
    private fun bindRow(view: View): RelativeRowBinding2 {
        // The item view must be a RelativeLayout, or this cast throws ClassCastException.
        val rootView = view as RelativeLayout
        val ID_COUNT = R.id.activity_count
        // missingId is updated before each lookup, so when a lookup returns null it holds that
        // view's ID. For example, if activity_feeling is absent, the error names it and the later
        // IDs are never looked up.
        var missingId = ID_COUNT
        val count = view.findViewById<TextView>(ID_COUNT)
        if (count != null) {
            // Matched type was : TextView/activity_count
            val ID_FEELING = R.id.activity_feeling
            missingId = ID_FEELING
            val feeling = view.findViewById<TextView>(ID_FEELING)
            if (feeling != null) {
                // Matched type was : TextView/activity_feeling
                val ID_NAME = R.id.activity_field_name
                missingId = ID_NAME
                val name = view.findViewById<TextView>(ID_NAME)
                if (name != null) {
                    // Matched type was : TextView/activity_field_name
                    val ID_COMPLETED_ICON = R.id.completed_icon
                    missingId = ID_COMPLETED_ICON
                    val completedIcon = view.findViewById<ImageView>(ID_COMPLETED_ICON)
                    if (completedIcon != null) {
                        // Matched type was : ImageView/completed_icon

                        return RelativeRowBinding2(
                            rootView, rootView,
                            count, feeling, name,
                            completedIcon, ACTIVITY_VIEW_TYPE
                        )
                    }
                    // Missing Id Required is completed_icon
                } else {
                    // Missing Id Required is activity_field_name
                }
            } else {
                // Missing Id Required is activity_feeling
            }
        } else {
            // Missing Id Required is activity_count
        }
        val mName: String = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(mName))
    }

    companion object {
        /**
         * Value this holder passes as the last RelativeRowBinding2 argument.
         */
        const val ACTIVITY_VIEW_TYPE = 0
    }
}
