/*
 * Builds a ReportViewModel from four dependencies that the Koin scope resolves by the
 * constructor's parameter types, ignoring the definition parameters.
 */
package app.di3

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import report.ReportViewModel

object FourServiceViewModelDefinition : Function2<Scope, DefinitionParameters, ReportViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReportViewModel = ReportViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )

}
