package injection2

import d70.a_2
import org.koin.core.scope.Scope
import app.holder.SourceHolder

/**
 * removeSlot is resolved by type when this factory runs.
 */
object SourceHolderFactory : (Scope, a_2) -> SourceHolder {
    override operator fun invoke(scope: Scope, params: a_2): SourceHolder =
        SourceHolder(
            removeSlot = scope.get(),
        )
}
