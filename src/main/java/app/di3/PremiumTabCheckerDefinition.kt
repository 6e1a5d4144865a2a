/*
 * Creates a PremiumTabChecker, resolving its single constructor argument from the scope by type
 * and ignoring the definition parameters.
 */
package app.di3

import app.review.PremiumTabChecker
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object PremiumTabCheckerDefinition : Function2<Scope, DefinitionParameters, PremiumTabChecker> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PremiumTabChecker = PremiumTabChecker(scope.get())

}
