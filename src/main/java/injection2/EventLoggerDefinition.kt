package injection2

import d70.a_2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import wq.TransactionMapper

/**
 * Has no dependencies, and each run returns a new TransactionMapper.
 */
internal object EventLoggerDefinition : Lambda<Any>(2),Function2<Scope,a_2,Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        return TransactionMapper()
    }
}
