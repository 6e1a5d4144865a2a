package injection2

import d70.a_2
import app.globalcontext.GlobalContextRepositoryImpl
import org.koin.core.scope.Scope

/**
 * api is resolved by its declared parameter type, with no qualifier.
 */
object GlobalContextRepositoryFactory : (Scope, a_2) -> GlobalContextRepositoryImpl {
    override operator fun invoke(scope: Scope, params: a_2): GlobalContextRepositoryImpl =
        GlobalContextRepositoryImpl(
            api = scope.get(),
        )
}
