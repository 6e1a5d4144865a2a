package injection2

import com.telvero.android.data.signup.dummy.DummySignUpService
import d70.a_2
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the DummySignUpService proxy on the Retrofit bound as "retrofit_service"; resolution
 * fails if missing.
 */
internal object SignUpServiceDefinition : Lambda<Any>(2),Function2<Scope,a_2,Any> {
    override fun invoke(p1: Scope, p2: a_2): Any {
        return p1
            .get<Retrofit>(qualifier = named("retrofit_service"))
            .create(DummySignUpService::class.java)
    }
}
