/*
 * Forwards each invocation to the fragment's view model as a details-report click.
 */
package com.telvero.android.conversations.report

class ReportDetailsLoadAction(
    private val fragment: ReportDetailsFragment
) : () -> Unit {
    override fun invoke() {
        fragment
            .viewModel
            .detailsReportClicked()
    }
}
