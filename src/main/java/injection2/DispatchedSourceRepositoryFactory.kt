/*
 * Wraps one source resolved from the scope in a DispatchedSourceRepository; the constructor's type
 * selects the source, not a qualifier.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import webrtc.DispatchedSourceRepository

object DispatchedSourceRepositoryFactory : (Scope, ParametersHolder) -> DispatchedSourceRepository {
    override operator fun invoke(scope: Scope, params: ParametersHolder): DispatchedSourceRepository =
        DispatchedSourceRepository(source = scope.get())
}
