/*
 * Signals the view model's submitTrigger through call() and does nothing else.
 */
package app.scorecard2

import app.ui.call

internal fun ScorecardActivitiesViewModel.checkForStoragePermission() {
    submitTrigger.call()
}
