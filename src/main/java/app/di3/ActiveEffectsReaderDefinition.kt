/*
 * Builds an ActiveEffectsReader for Koin, resolving its single constructor argument from the scope
 * by inferred type and ignoring the definition parameters.
 */
package app.di3

import app.review.ActiveEffectsReader
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object ActiveEffectsReaderDefinition : Function2<Scope, DefinitionParameters, ActiveEffectsReader> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ActiveEffectsReader = ActiveEffectsReader(scope.get())

}
