/*
 * A Koin definition builds HouseholdDetailsViewModel with both constructor arguments resolved from
 * the scope by parameter type, so each type must be registered there.
 */
package app.di.definitions

import app.household.HouseholdDetailsViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object HouseholdDetailsViewModelDef : Function2<Scope, DefinitionParameters, HouseholdDetailsViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): HouseholdDetailsViewModel {
        return HouseholdDetailsViewModel(p1.get(), p1.get())
    }
}
