/*
 * Returns a Retrofit proxy for CompanionsApi built on the Retrofit named "retrofit_service", whose
 * base URL, client and converters apply to every call.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.companions.CompanionsApi
import retrofit2.Retrofit

internal object CompanionsApiDefinition : Lambda<CompanionsApi>(2),Function2<Scope,ParametersHolder,CompanionsApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CompanionsApi {
        return p1
            .get<Retrofit>(qualifier = named("retrofit_service"))
            .create(CompanionsApi::class.java)
    }
}
