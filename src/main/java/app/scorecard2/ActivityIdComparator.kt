/*
 * Orders Activity2 entries by their id, in ascending natural order.
 */
package app.scorecard2

import java.util.Comparator

class ActivityIdComparator : Comparator<ScorecardState.Activity2> {
    override fun compare(a: ScorecardState.Activity2, b: ScorecardState.Activity2): Int = compareValues(a.id, b.id)
}
