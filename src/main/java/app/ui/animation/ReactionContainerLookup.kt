/*
 * A lambda that looks up one of two reaction containers in the given ReactionView, chosen by kind.
 */
package app.ui.animation

import android.view.ViewGroup
import com.telvero.android.R
import com.telvero.android.conversations.widgets.ReactionView

class ReactionContainerLookup(
  private val reactionView: ReactionView,
  private val kind: Int
) : (() -> ViewGroup?) {
  override fun invoke(): ViewGroup? =
    when (kind) {
      0 -> findMultipleReactionContainers()
      else -> findSingleReactionContainer()
    }

  private fun findSingleReactionContainer(): ViewGroup? =
    reactionView.findViewById<ViewGroup>(R.id.single_reaction_container)

  private fun findMultipleReactionContainers(): ViewGroup? =
    reactionView.findViewById<ViewGroup>(R.id.multiple_reaction_containers)
}
