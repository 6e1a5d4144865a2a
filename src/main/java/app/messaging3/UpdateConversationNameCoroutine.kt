/*
 * Renames a conversation through the wrapped repository and returns its result directly; name may
 * be null.
 */
package app.messaging3

import com.telvero.android.domain.Resource

suspend fun updateConversationNameCoroutine(
    conversationRepository: ConversationRepositoryHolder,
    conversationId: Int,
    name: String?,
): Resource<Unit> {
    return conversationRepository.chatRepository.renameConversation(conversationId, name)
}
