/*
 * Creates a MagicLinkViewModel, resolving its single dependency from the Koin scope by the
 * constructor parameter's type; passed parameters go unused.
 */
package viewmodels

import app.signup.nav.MagicLinkViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SendMagicLinkStateFactory : Function2<Scope, ParametersHolder, MagicLinkViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): MagicLinkViewModel = MagicLinkViewModel(scope.get())
}
