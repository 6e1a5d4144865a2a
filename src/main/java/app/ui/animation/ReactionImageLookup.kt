/*
 * A lambda that looks up one of two reaction image views in the given ReactionView, chosen by
 * kind.
 */
package app.ui.animation

import android.widget.ImageView
import com.telvero.android.R
import com.telvero.android.conversations.widgets.ReactionView

class ReactionImageLookup(
  private val reactionView: ReactionView,
  private val kind: Int
) : (() -> ImageView?) {
  override fun invoke(): ImageView? =
    when (kind) {
      0 -> findMultipleReactionImage()
      else -> findSingleReactionImage()
    }

  private fun findSingleReactionImage(): ImageView? =
    reactionView.findViewById<ImageView>(R.id.single_reaction_image_view)

  private fun findMultipleReactionImage(): ImageView? =
    reactionView.findViewById<ImageView>(R.id.multiple_reaction_image_view)
}
