/*
 * Routes scorecard save and reset events to the fragment's view model, launching each in the view
 * model's coroutine scope so the work is cancelled with it.
 */
package com.telvero.android.conversations.scorecard

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.scorecard2.SaveResetEvent
import app.scorecard2.SetCompletedActivities
import app.scorecard2.resetActivity

internal class ScorecardStatusHandler(
    private val fragment: ScorecardActivitiesFragment,
) : (SaveResetEvent) -> Unit {
    /**
     * Only Save and Reset are handled, and each passes its own data payload on unchanged.
     */
    override fun invoke(status: SaveResetEvent) {
        when (status) {
            is SaveResetEvent.Save -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    // SetCompletedActivities is built and invoked at once, inside the coroutine.
                    SetCompletedActivities(viewModel, status.data)()
                }
            }
            is SaveResetEvent.Reset -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.resetActivity(status.data)
                }
            }
        }
    }
}
