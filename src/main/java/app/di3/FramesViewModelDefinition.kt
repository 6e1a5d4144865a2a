/*
 * Creates a FramesViewModel from two scope-resolved dependencies, each looked up by the type the
 * constructor declares for it.
 */
package app.di3

import app.frames.FramesViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object FramesViewModelDefinition : Function2<Scope, DefinitionParameters, FramesViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FramesViewModel =
        FramesViewModel(scope.get(), scope.get())

}
