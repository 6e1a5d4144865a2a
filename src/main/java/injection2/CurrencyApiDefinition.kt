/*
 * Makes CurrencyApi callable through Retrofit.create on the "retrofit_service" Retrofit; Koin
 * throws at resolution time when that qualified binding is absent.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import app.wallet.currency.CurrencyApi

internal object CurrencyApiDefinition : Lambda<CurrencyApi>(2),Function2<Scope,ParametersHolder,CurrencyApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CurrencyApi {
        return p1
            .get<Retrofit>(qualifier = named("retrofit_service"))
            .create(CurrencyApi::class.java)
    }
}
