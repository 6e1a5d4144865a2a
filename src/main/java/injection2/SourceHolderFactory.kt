/*
 * Wraps a single source resolved from the scope in a SourceHolder; the constructor's parameter
 * type selects which source.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.holder.SourceHolder

object SourceHolderFactory : (Scope, ParametersHolder) -> SourceHolder {
    override operator fun invoke(scope: Scope, params: ParametersHolder): SourceHolder =
        SourceHolder(
            source = scope.get(),
        )
}
