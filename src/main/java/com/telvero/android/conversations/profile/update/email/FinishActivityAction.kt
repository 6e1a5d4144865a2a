/*
 * A dialog callback that finishes the activity hosting the given fragment.
 */
package com.telvero.android.conversations.profile.update.email

class FinishActivityAction(private val fragment: ConfirmUpdateEmailFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
