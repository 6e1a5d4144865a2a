/*
 * Constructs a SettingsViewModel from five scope-resolved dependencies, each matched to the
 * constructor's declared parameter type; the definition parameters are unused.
 */
package app.di3

import app.settings2.SettingsViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object FiveServiceViewModelDefinition : Function2<Scope, DefinitionParameters, SettingsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingsViewModel = SettingsViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )

}
