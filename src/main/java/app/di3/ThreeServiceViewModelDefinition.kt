/*
 * Constructs a BirthdateFieldUpdateViewModel from three scope-resolved dependencies, each found by
 * the type the constructor declares at its position.
 */
package app.di3

import app.fields.BirthdateFieldUpdateViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object ThreeServiceViewModelDefinition : Function2<Scope, DefinitionParameters, BirthdateFieldUpdateViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BirthdateFieldUpdateViewModel =
        BirthdateFieldUpdateViewModel(scope.get(), scope.get(), scope.get())

}
