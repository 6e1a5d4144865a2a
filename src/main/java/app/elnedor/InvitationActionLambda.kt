/*
 * A callback that forwards a decline click for one captured invitation id to the fragment's view
 * model.
 */
package app.elnedor

import com.telvero.android.conversations.settings.elnedor.ElneDorFragment

class InvitationActionLambda(
    private val fragment: ElneDorFragment,
    private val invitationId: String
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.declineClicked(invitationId)
    }
}
