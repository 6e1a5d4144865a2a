/*
 * Builds the list of one-on-one contacts the player can pick. It loads the current account, then
 * takes the first conversations snapshot, and stops at the first failure. Each surviving
 * conversation becomes one PlayerSelectionItem, and every item carries the same title as its game
 * icon.
 */
package ppi.interactor

import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.ppi.model.PlayerSelectionItem
import com.telvero.android.domain.messaging.model.excludeCurrentUser
import app.util2.AppUtils.Companion.getThumbnailUrl
import kotlinx.coroutines.flow.first

class PlayerSelectExecute(
    private val dependencies: PlayerSelectDependencies,
    private val title: String
) {

    /**
     * Retrieve a list of conversations available to the player
     */
    suspend fun execute(): Resource<List<PlayerSelectionItem>> {
        val playerResource = dependencies.accountRepository.executeWithoutException(false)

        // The account failure is passed on through mapError, so no conversations are fetched.
        if (playerResource !is Resource.Success) {
            return playerResource.mapError()
        }

        // first() suspends until the subscription emits once, then uses only that value.
        val conversationsResource = dependencies.conversationRepository.subscribeConversations().first()

        if (conversationsResource !is Resource.Success) {
            return conversationsResource.mapError()
        }

        val player = playerResource.value

        // After the player's id is excluded, only conversations with exactly one remaining user
        // are kept, and that user must not have left either.
        val conversations = conversationsResource.value
            .excludeCurrentUser(player.id)
            .filter { it.users.size == 1 }
            .filter { !it.haveLeft && it.isOneOnOne && !it.users.first().hasLeft }

        return Resource.Success(
            conversations.map { conversation ->
                val user = conversation.users.first()
                // The name falls back from nickname to firstName to getName().
                PlayerSelectionItem(
                    id = user.id,
                    conversationId = conversation.id,
                    name = user.nickname ?: user.firstName ?: user.getName(),
                    initial = user.getInitials(),
                    userImage = getThumbnailUrl(user.profilePicture?.id),
                    gameIcon = title
                )
            }
        )
    }
}
