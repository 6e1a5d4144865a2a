package injection2

import d70.a_2
import marketplace.MarketplaceApi
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the MarketplaceApi proxy on the Retrofit bound as "retrofit_service"; resolution fails
 * without it.
 */
internal object AuthServiceDefinition : Lambda<Any>(2),Function2<Scope,a_2,Any>   {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        return scope
            .get<Retrofit>(qualifier = named("retrofit_service"))
            .create(MarketplaceApi::class.java)
    }
}
