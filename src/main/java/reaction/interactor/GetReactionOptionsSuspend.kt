/*
 * Loads the reaction options matching the signed-in token's audience, returning a 401 ApiError
 * without calling the API when no usable token exists.
 */
package reaction.interactor

import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.reaction.model.ReactionOption

class GetReactionOptionsSuspend(val dependencies: ReactionDependencies) {

    suspend fun execute(): Resource<List<ReactionOption>> {
        val token = dependencies.optionsRepository.getToken() ?: return Resource.ApiError(
            401,
            "Auth token cannot be null"
        )

        // Any token type other than adult or child, such as a family token, yields no category and
        // so the error.
        val category = when (token.type) {
            AuthToken.Type.ADULT -> ReactionOption.Category.ADULTS
            AuthToken.Type.CHILD -> ReactionOption.Category.KIDS
            else -> null
        }

        if (category == null) {
            return Resource.ApiError(401, "Auth token cannot be family token")
        }
        return dependencies.reactionApi.getReactionOptions(category)
    }


}
