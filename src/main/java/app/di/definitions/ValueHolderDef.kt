/*
 * A Koin definition builds ValueHolder from a single dependency that is resolved by type from the
 * scope.
 */
package app.di.definitions

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import subscription.ValueHolder

object ValueHolderDef : Function2<Scope, DefinitionParameters, ValueHolder> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ValueHolder {
        return ValueHolder(p1.get())
    }
}
