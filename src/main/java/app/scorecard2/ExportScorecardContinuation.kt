package app.scorecard2

internal fun ScorecardActivitiesViewModel.exportScoreCard() {
    // Copies the current form list, heading row included, into the summary; a null value stays
    // null.
    summaryItemsLiveData.value = formItemsLiveData.value
}
