/*
 * Builds a PlgDataRepository from one dependency whose type Koin infers from the constructor
 * parameter; resolution fails if the scope cannot supply it.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import app.plg2.PlgDataRepository
import org.koin.core.scope.Scope

internal object PlgDataRepositoryDefinition : Lambda<PlgDataRepository>(2),Function2<Scope,ParametersHolder,PlgDataRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlgDataRepository {
        return PlgDataRepository(scope.get())
    }
}
