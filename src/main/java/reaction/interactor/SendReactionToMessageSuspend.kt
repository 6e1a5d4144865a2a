/*
 * Calls getReactions on the sender's repository with the stored post type and key.
 */
package reaction.interactor

class SendReactionToMessageSuspend(val reactionSender: ReactionSender, val postType: Int, val reactKey:String) {

    fun execute() = reactionSender.reactionApi.getReactions(postType, reactKey)

}
