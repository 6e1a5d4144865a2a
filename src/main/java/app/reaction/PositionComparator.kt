/*
 * Orders reaction options by position, ascending, through compareValues; equal positions compare
 * as zero.
 */
package app.reaction

import com.telvero.android.domain.reaction.model.ReactionOption

class PositionComparator<T> : Comparator<ReactionOption> {
    override fun compare(o1: ReactionOption, o2: ReactionOption): Int {
        return compareValues(o1.position, o2.position)
    }
}
