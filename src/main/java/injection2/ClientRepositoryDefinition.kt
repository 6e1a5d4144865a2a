package injection2

import d70.a_2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.companions2.CompanionsSubscriberImpl

/**
 * The single constructor dependency is resolved by its inferred type.
 */
internal object ClientRepositoryDefinition : Lambda<Any>(2),Function2<Scope,a_2,Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        return CompanionsSubscriberImpl(scope.get())
    }
}
