/*
 * A Koin definition creates ProfileViewModel from three scope dependencies, each looked up by its
 * constructor parameter type. The definition parameters go unused.
 */
package app.di.definitions

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import profile.ProfileViewModel

object ProfileViewModelDef : Function2<Scope, DefinitionParameters, ProfileViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ProfileViewModel {
        return ProfileViewModel(p1.get(), p1.get(), p1.get())
    }
}
