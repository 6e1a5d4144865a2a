/*
 * Turns the current user's conversations into ShareContact entries for a share picker. It reads
 * the account first, then the first conversations snapshot, and returns the first failure
 * unchanged through mapError. The remaining conversations are sorted by participant count into the
 * one-, two- or three-or-more-user shapes.
 */
package ppi.interactor

import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.ppi.model.ShareContact
import com.telvero.android.domain.messaging.model.excludeCurrentUser
import app.helpers.AppHelpers
import app.util2.AppUtils.Companion.getThumbnailUrl
import kotlinx.coroutines.flow.first

class ShareContactExecute(
    private val dependencies: ShareContactDependencies
) {

    suspend fun execute(): Resource<List<ShareContact>> {
        // Start by getting the user's ID
        val playerResource = dependencies.accountRepository.getCurrentAccount(false)

        // The conversations are not read unless the account lookup succeeds, because the user id
        // is needed to exclude the user.
        if (playerResource !is Resource.Success) {
            return playerResource.mapError()
        }

        val conversationsResource = dependencies.conversationRepository.subscribeConversations().first()

        if (conversationsResource !is Resource.Success) {
            return conversationsResource.mapError()
        }

        val currentUserId = playerResource.value.id
        val conversations = conversationsResource.value
            .excludeCurrentUser(currentUserId)
            .filter {
                // Filter away conversations where user has left or there are now no users
                !it.haveLeft && it.users.isNotEmpty()
            }
            // And remove all conversations where remaining participants have left or been deleted
            .filter { it.users.count { u -> !(u.hasLeftOrDeleted()) } > 0 }

        return Resource.Success(
            conversations.map { conversation ->
                when (conversation.users.size) {
                    // For a single user the name falls back from nickname to firstName to an empty
                    // string.
                    1 -> {
                        ShareContact.OneUserContact(
                            conversationId = conversation.id,
                            usersName = conversation.users.first().nickname ?: conversation.users.first().firstName ?: "",
                            initial = conversation.users.first().let { AppHelpers.initials(it.firstName, it.lastName) },
                            userImage = getThumbnailUrl(conversation.users.first().profilePicture?.id)
                        )
                    }
                    // The names are joined with joinToString's default ", " separator. The lists
                    // keep the same order as the participants.
                    2 -> {
                        val participants = conversation.users
                        ShareContact.TwoUserContacts(
                            conversationId = conversation.id,
                            usersName = participants.map { it.nickname ?: it.firstName }.joinToString(),
                            initials = participants.map { AppHelpers.initials(it.firstName, it.lastName) },
                            usersImage = participants.map { getThumbnailUrl(it.profilePicture?.id).orEmpty() }
                        )
                    }
                    else -> {
                        val participants = conversation.users
                        // moreCounts is the number of users beyond three. For example, 5 users
                        // give 2 and exactly 3 users give 0. The names, initials and images still
                        // cover all participants.
                        ShareContact.ThreeOrMoreUserContacts(
                            conversationId = conversation.id,
                            usersName = participants.map { it.nickname ?: it.firstName }.joinToString(),
                            moreCounts = conversation.users.size - 3,
                            initials = participants.map { AppHelpers.initials(it.firstName, it.lastName) },
                            usersImage = participants.map { getThumbnailUrl(it.profilePicture?.id).orEmpty() }
                        )
                    }
                }
            }
        )
    }
}
