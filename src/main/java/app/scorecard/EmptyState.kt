package app.scorecard

/**
 * The scorecard as it stands before any activity is completed: no completed activities.
 */
class EmptyState {
    val completedActivities: List<Int> = emptyList()
}
