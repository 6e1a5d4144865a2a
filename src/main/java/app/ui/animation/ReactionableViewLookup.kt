/*
 * A lambda that returns, by kind, the emoji container (kind 0) or the loading bar (any other kind)
 * of the given layout.
 */
package app.ui.animation

import android.widget.LinearLayout
import android.widget.ProgressBar
import com.telvero.android.R
import com.telvero.android.conversations.widgets.ReactionableLayout

class ReactionableViewLookup(private val layout: ReactionableLayout, private val kind: Int) :
  (() -> Any?) {
  override fun invoke(): Any? =
    when (kind) {
      0 -> layout.findViewById<LinearLayout>(R.id.reactionable_emoji_container)
      else -> layout.findViewById<ProgressBar>(R.id.reactionable_loading)
    }
}
