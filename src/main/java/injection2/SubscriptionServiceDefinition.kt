package injection2

import d70.a_2
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import app.wallet.currency.CurrencyApi

/**
 * Creates the CurrencyApi proxy on the Retrofit bound as "retrofit_service"; resolution fails
 * without it.
 */
internal object SubscriptionServiceDefinition : Lambda<Any>(2),Function2<Scope,a_2,Any> {
    override fun invoke(p1: Scope, p2: a_2): Any {
        return p1
            .get<Retrofit>(qualifier = named("retrofit_service"))
            .create(CurrencyApi::class.java)
    }
}
