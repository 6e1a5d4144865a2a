/*
 * Lets a holder show the reactions of any Reactionable item in an optional ReactionView.
 */
package chat.holders

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.telvero.android.conversations.widgets.ReactionView
import com.telvero.android.domain.messaging.model.Reactionable

interface ReactionsHolder {

    val reactionView: ReactionView?

    fun Reactionable.bindReactions() {
        // The local copy lets the null-or-empty check smart-cast the value before it is assigned
        // below.
        val reactions = reactions
        if (reactions.isNullOrEmpty()) {
            // Invisible rather than gone, so the row keeps its space whether the reactions list is
            // null or empty.
            reactionView?.isInvisible = true
        } else {
            reactionView?.isVisible = true
            reactionView?.reactions = reactions
        }
    }
}
