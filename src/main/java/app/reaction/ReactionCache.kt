/*
 * Keeps fetched reaction option results per category; the repository stores only successful
 * results here.
 */
package app.reaction

import com.telvero.android.domain.Resource
import com.telvero.android.domain.reaction.model.ReactionOption
import java.util.EnumMap

internal class ReactionCache {
    val optionsByCategory = EnumMap<ReactionOption.Category, Resource<List<ReactionOption>>>(ReactionOption.Category::class.java)
}
