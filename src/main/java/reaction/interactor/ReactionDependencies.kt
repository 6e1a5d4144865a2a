/*
 * Bundles the reaction repository and the auth token interactor that GetReactionOptionsSuspend
 * reads.
 */
package reaction.interactor

import app.reactions.ReactionRepository
import domain.auth.interactor.GetAuthTokenInteractor

class ReactionDependencies(val reactionApi:ReactionRepository, val optionsRepository:GetAuthTokenInteractor)
