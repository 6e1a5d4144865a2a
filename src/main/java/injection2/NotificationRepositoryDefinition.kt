package injection2

import d70.a_2
import kotlin.jvm.internal.Lambda
import app.plg2.PlgDataRepository
import org.koin.core.scope.Scope

/**
 * The single constructor dependency is resolved by its inferred type.
 */
internal object NotificationRepositoryDefinition : Lambda<Any>(2),Function2<Scope,a_2,Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        return PlgDataRepository(scope.get())
    }
}
