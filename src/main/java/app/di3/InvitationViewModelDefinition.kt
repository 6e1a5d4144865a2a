/*
 * Returns a new InvitationViewModel on every invocation, reading nothing from the scope and
 * ignoring any passed parameters.
 */
package app.di3

import app.settings2.InvitationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InvitationViewModelDefinition :
    Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") ParametersHolder, InvitationViewModel> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): InvitationViewModel {
        return InvitationViewModel()
    }
}
