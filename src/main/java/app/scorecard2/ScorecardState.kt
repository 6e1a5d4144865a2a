/*
 * Models scorecard list entries: an activity with an optional, mutable count and feeling, or a
 * heading with completed and total counts.
 */
package app.scorecard2

sealed class ScorecardState {
    data class Activity2(
        val id: Int,
        val name: String? = null,
        var count: Int? = null,
        var feeling: Int? = null
    ) : ScorecardState()

    data class Heading(
        val completedCount: Int = 0,
        val totalActivities: Int = 0
    ) : ScorecardState()
}
