/*
 * Row view holder that looks up its divider, name, score and icon views on construction and wraps
 * them in a CallControlsBinding. The lookups run in order and stop at the first missing view. That
 * view's id ends up in the thrown exception's message.
 */
package app.scores.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CallControlsBinding
import com.telvero.android.R
import androidx.viewbinding.ViewBindings

/**
 * View holder for a row with a player's name and score.
 */
class PlayerScoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding: CallControlsBinding

    init {
        // Id of the view being looked up, reported if it is missing.
        var missingId = R.id.divider
        var found: CallControlsBinding? = null
        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
        if (divider != null) {
            missingId = R.id.player_name_txt
            val playerNameTxt = ViewBindings.findChildViewById<TextView>(view, R.id.player_name_txt)
            if (playerNameTxt != null) {
                missingId = R.id.player_score_txt
                val playerScoreTxt = ViewBindings.findChildViewById<TextView>(view, R.id.player_score_txt)
                if (playerScoreTxt != null) {
                    missingId = R.id.score_icon
                    val scoreIcon = ViewBindings.findChildViewById<TextView>(view, R.id.score_icon)
                    if (scoreIcon != null) {
                        // The root view is cast to RelativeLayout, so a layout with any other root
                        // type throws ClassCastException.
                        found = CallControlsBinding(view as RelativeLayout, divider, playerNameTxt, playerScoreTxt,
                            scoreIcon, 0)
                    }
                }
            }
        }
        // Example: if player_score_txt is absent, missingId was last set to that id, so the
        // message names player_score_txt.
        binding = found
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
