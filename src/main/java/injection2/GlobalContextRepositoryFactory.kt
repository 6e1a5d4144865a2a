/*
 * Creates GlobalContextRepositoryImpl over a single data source resolved by type from the scope;
 * the passed parameters are not read.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import app.globalcontext.GlobalContextRepositoryImpl
import org.koin.core.scope.Scope

object GlobalContextRepositoryFactory : (Scope, ParametersHolder) -> GlobalContextRepositoryImpl {
    override operator fun invoke(scope: Scope, params: ParametersHolder): GlobalContextRepositoryImpl =
        GlobalContextRepositoryImpl(
            dataSource = scope.get(),
        )
}
