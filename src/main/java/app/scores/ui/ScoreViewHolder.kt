package app.scores.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.AvatarRowBinding
import com.telvero.android.R
import androidx.viewbinding.ViewBindings

/**
 * View holder for a row with a score icon and score text.
 */
class ScoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding: AvatarRowBinding

    /**
     * Looks up the score icon, then the score text. The first one missing is named in the
     * NullPointerException.
     */
    init {
        // Id of the view being looked up, reported if it is missing.
        var missingId = R.id.score_icon
        var found: AvatarRowBinding? = null
        val scoreIcon = ViewBindings.findChildViewById<TextView>(view, R.id.score_icon)
        if (scoreIcon != null) {
            missingId = R.id.score_txt
            val scoreTxt = ViewBindings.findChildViewById<TextView>(view, R.id.score_txt)
            if (scoreTxt != null) {
                // The root must be a LinearLayoutCompat, or the cast throws.
                found = AvatarRowBinding(view as LinearLayoutCompat, scoreIcon, scoreTxt, 3)
            }
        }
        binding = found
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
