/*
 * Stores the tapped player on the fragment's selected participant, changing that object in place
 * instead of setting a new value.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.games.ppi.model.PlayerSelectionItem

class SelectPlayerAction(private val fragment: ChatFragment) : (PlayerSelectionItem) -> Unit {
    override fun invoke(item: PlayerSelectionItem) {
        fragment.selectedParticipant.value.player = item
    }
}
