/*
 * Creates the DummySignUpService proxy on the Retrofit qualified "retrofit_service", so its
 * requests use that instance's base URL, client and converters; resolution fails if that binding
 * is missing.
 */
package injection2

import com.telvero.android.data.signup.dummy.DummySignUpService
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object DummySignUpServiceDefinition : Lambda<DummySignUpService>(2),Function2<Scope,ParametersHolder,DummySignUpService> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DummySignUpService {
        return p1
            .get<Retrofit>(qualifier = named("retrofit_service"))
            .create(DummySignUpService::class.java)
    }
}
