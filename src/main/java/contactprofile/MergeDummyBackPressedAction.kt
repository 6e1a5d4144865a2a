/*
 * Handles the merge-dummy screen's dismissal by running its activity's back-press handling.
 */
package contactprofile

import com.telvero.android.conversations.profile.MergeDummyFragment

class MergeDummyBackPressedAction(private val fragment: MergeDummyFragment): () -> Unit {
    override fun invoke() = fragment.requireActivity().onBackPressed()
}
