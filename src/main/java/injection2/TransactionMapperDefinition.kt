/*
 * Returns a new TransactionMapper with no dependencies; neither the scope nor the parameters
 * passed to this definition are read.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.storeproduct.mapper.TransactionMapper

internal object TransactionMapperDefinition : Lambda<TransactionMapper>(2),Function2<Scope,ParametersHolder,TransactionMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TransactionMapper {
        return TransactionMapper()
    }
}
