/*
 * Returns a new DisplayInfo on every call; it takes nothing from the scope or the definition
 * parameters.
 */
package app.di3

import app.camera.DisplayInfo
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object EmptySingletonDefinition : Function2<Scope, DefinitionParameters, DisplayInfo> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DisplayInfo = DisplayInfo()
}
