/*
 * A Koin definition lambda for CompanionsSubscriberImpl. It can be passed wherever a (Scope,
 * ParametersHolder) function is expected.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.companions2.CompanionsSubscriberImpl

/**
 * The single constructor dependency is resolved by its inferred type.
 */
internal object CompanionsSubscriberDefinition : Lambda<CompanionsSubscriberImpl>(2),Function2<Scope,ParametersHolder,CompanionsSubscriberImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CompanionsSubscriberImpl {
        // Parameters passed at injection time are ignored. The dependency always comes from the
        // scope, so resolution fails when no binding of that type exists.
        return CompanionsSubscriberImpl(scope.get())
    }
}
