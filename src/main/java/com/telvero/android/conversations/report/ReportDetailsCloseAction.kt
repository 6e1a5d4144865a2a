/*
 * Closes the fragment's host activity when invoked, doing nothing once detached.
 */
package com.telvero.android.conversations.report

class ReportDetailsCloseAction(
    private val fragment: ReportDetailsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.activity?.finish()
    }
}
