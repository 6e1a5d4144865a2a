/*
 * Defines the three conversation row holders that ShareContactAdapter creates for one-user,
 * two-user and three-or-more-user contacts. The shared base supplies the avatar border radius and
 * the color resource ids for normal and selected rows, which the adapter reads from whichever
 * holder it binds.
 */
package ppi.share

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.WindowUtils
import com.telvero.android.R
import kotlin.math.roundToInt

sealed class ConversationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    class OneUserViewHolder(view: View) : ConversationViewHolder(view) {
        companion object {
            const val typeCode = 0
        }
    }

    class TwoUserViewHolder(view: View) : ConversationViewHolder(view) {
        companion object {
            const val typeCode = 0
        }
    }

    class ThreeOrMoreViewHolder(view: View) : ConversationViewHolder(view) {
        companion object {
            const val typeCode = 0
        }
    }

    /**
     * 6dp is converted by WindowUtils.dpToPx and rounded to an Int once per holder; it is passed
     * as the first argument of Avatar.setBorder.
     */
    val cornerRadius = WindowUtils.dpToPx(6f).roundToInt()
    /**
     * These are color resource ids, not resolved colors; the adapter uses selectedColor when the
     * contact's isSelected is true.
     */
    val normalColor = R.color.white
    val selectedColor = R.color.blue
}
