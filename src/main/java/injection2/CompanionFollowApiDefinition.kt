/*
 * Creates the CompanionFollowApi proxy from the Retrofit bound under the "retrofit_service"
 * qualifier, so it shares that instance's base URL, client and converters; resolution fails
 * without that binding.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import app.companion.follow.CompanionFollowApi
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object CompanionFollowApiDefinition : Lambda<CompanionFollowApi>(2),Function2<Scope,ParametersHolder,CompanionFollowApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CompanionFollowApi {
        return p1
            .get<Retrofit>(qualifier = named("retrofit_service"))
            .create(CompanionFollowApi::class.java)
    }
}
