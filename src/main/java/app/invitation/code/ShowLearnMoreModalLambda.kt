package app.invitation.code

import com.telvero.android.conversations.invitation.withcode.SelectFamilyMembersFragment

/**
 * The learn-more link in the body text opens the learn-more modal.
 */
class ShowLearnMoreModalLambda(private val fragment: SelectFamilyMembersFragment) : (String) -> Unit {
    override fun invoke(text: String) {
        fragment.viewModel.showLearnMoreModal()
    }
}
