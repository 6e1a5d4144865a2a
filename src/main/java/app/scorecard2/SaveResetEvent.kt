/*
 * Events that carry the activity state to be saved or reset.
 */
package app.scorecard2

sealed class SaveResetEvent {
    data class Save(val data: ScorecardState.Activity2) : SaveResetEvent()

    data class Reset(val data: ScorecardState.Activity2) : SaveResetEvent()
}
