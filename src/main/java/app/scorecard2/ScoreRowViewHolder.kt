/*
 * Builds a row holder the same way as the activity row. The root must be a RelativeLayout, and the
 * count, feeling, name and completed icon views are looked up in that order; the first missing one
 * raises a NullPointerException.
 */
package app.scorecard2

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.RelativeRowBinding2
import com.telvero.android.R

class ScoreRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    lateinit var binding: RelativeRowBinding2
    init {
        // Binding is assigned in init, so it is set once construction finishes.
        binding=bindRow(view)
    }
    private fun bindRow(view: View): RelativeRowBinding2 {
        val rootView = view as RelativeLayout
        val ID_COUNT = R.id.activity_count
        // missingId always holds the ID just looked up, so the thrown exception names the first
        // missing view.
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
                    // ActivityViewHolder passes ACTIVITY_VIEW_TYPE (0) as the last binding
                    // argument, while this holder passes 1.
                    if (completedIcon != null) {
                        // Matched type was : ImageView/completed_icon

                        return RelativeRowBinding2(rootView, rootView, count, feeling, name,completedIcon,1)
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
        // Reached only when a lookup fails. getResourceName turns the ID into its full resource
        // name for the message.
        val mName: String = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + mName)
    }
}
