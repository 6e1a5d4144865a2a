/*
 * Holds a reaction repository so SendReactionToMessageSuspend can reach it.
 */
package reaction.interactor

import app.reactions.ReactionRepository

class ReactionSender(val reactionApi:ReactionRepository){


}
