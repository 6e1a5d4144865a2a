/*
 * Creates the GamesApi proxy on the "retrofit_service" Retrofit, sharing its base URL, client and
 * converters; resolution fails without that binding.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import games.GamesApi

internal object GamesApiDefinition : Lambda<GamesApi>(2),Function2<Scope,ParametersHolder,GamesApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GamesApi {
        return scope
            .get<Retrofit>(qualifier = named("retrofit_service"))
            .create(GamesApi::class.java)
    }
}
