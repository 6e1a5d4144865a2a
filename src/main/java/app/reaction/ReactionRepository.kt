/*
 * Loads reaction options and reactions from the remote API and converts the response entities to
 * domain models through the two mapper objects. Option lists are kept per category in the shared
 * ReactionCache, while reaction lists are fetched again on every call.
 */
package app.reaction

import api.TelveroApi
import app.util2.executeRequest
import com.telvero.android.data.reaction.model.ReactionEntity
import com.telvero.android.data.reaction.model.ReactionOptionEntity
import com.telvero.android.domain.Resource
import com.telvero.android.domain.reaction.model.Reaction
import com.telvero.android.domain.reaction.model.ReactionOption
import app.reactions.ReactionRepository as ReactionRepositoryApi

internal class ReactionRepository(private val api: TelveroApi,
                                  private val cache: ReactionCache) : ReactionRepositoryApi {

    override fun getReactionOptions(category: ReactionOption.Category): Resource<List<ReactionOption>> {
        val cached = cache.optionsByCategory[category]
        // Only a cached Success returns early; with nothing stored, the map returns null and the
        // request runs.
        if (cached is Resource.Success) {
            return cached
        }

        val result =  executeRequest {
            api.getReactionOptions()
        }.map(ReactionOptionsMapper)

        // Failures are not cached, so the next call for this category retries the request.
        if (result is Resource.Success) {
            cache.optionsByCategory[category] = result
        }

        return result
    }

    override fun getReactions(systemId: Int, reactionId: String): Resource<List<Reaction>> {
        return executeRequest {
            api.getReactions(systemId, reactionId)
        }.map(ReactionMapper)
    }

    internal object ReactionOptionsMapper: (List<ReactionOptionEntity>) -> List<ReactionOption> {
        override fun invoke(resultList: List<ReactionOptionEntity>): List<ReactionOption> {
            // The sort is stable, so options that share a position keep the order the API
            // returned.
            return resultList
                .map { it.toModel() }
                .sortedWith(PositionComparator<ReactionOption>())
        }
    }

    internal object ReactionMapper : (List<ReactionEntity>) -> List<Reaction> {
        override fun invoke(entities: List<ReactionEntity>) = entities.map { it.toModel() }
    }

}
