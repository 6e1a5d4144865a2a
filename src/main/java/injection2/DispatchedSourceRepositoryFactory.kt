package injection2

import d70.a_2
import org.koin.core.scope.Scope
import webrtc.DispatchedSourceRepository

/**
 * dependencies is a single object resolved by type from the scope.
 */
object DispatchedSourceRepositoryFactory : (Scope, a_2) -> DispatchedSourceRepository {
    override operator fun invoke(scope: Scope, params: a_2): DispatchedSourceRepository =
        DispatchedSourceRepository(dependencies = scope.get())
}
