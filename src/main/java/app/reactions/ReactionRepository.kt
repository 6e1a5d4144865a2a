/*
 * Fetches the reactions for a message at an index, and the reaction options in one category, each
 * wrapped in Resource.
 */
package app.reactions

import com.telvero.android.domain.Resource
import com.telvero.android.domain.reaction.model.Reaction
import com.telvero.android.domain.reaction.model.ReactionOption

interface ReactionRepository {
    fun getReactions(index: Int, messageId: String): Resource<List<Reaction>>
    fun getReactionOptions(category: ReactionOption.Category): Resource<List<ReactionOption>>
}
