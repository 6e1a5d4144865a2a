/*
 * Creates the MarketplaceApi proxy through Retrofit.create on the Retrofit qualified
 * "retrofit_service", so it uses that instance's base URL and client; resolution fails without it.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import marketplace.MarketplaceApi
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object MarketplaceApiDefinition : Lambda<MarketplaceApi>(2),Function2<Scope,ParametersHolder,MarketplaceApi>   {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MarketplaceApi {
        return scope
            .get<Retrofit>(qualifier = named("retrofit_service"))
            .create(MarketplaceApi::class.java)
    }
}
