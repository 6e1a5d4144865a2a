/*
 * A Koin definition builds TransferCurrencyViewModel from seven dependencies. Each get() resolves
 * the type of its constructor parameter, so every type must be registered in the scope.
 */
package app.di.definitions

import app.signup.family.TransferCurrencyViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object TransferCurrencyViewModelDef : Function2<Scope, DefinitionParameters, TransferCurrencyViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): TransferCurrencyViewModel {
        return TransferCurrencyViewModel(
            p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get()
        )
    }
}
