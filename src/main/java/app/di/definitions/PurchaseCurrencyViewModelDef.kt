/*
 * A Koin definition creates PurchaseCurrencyViewModel. Each of its five constructor arguments
 * comes from get() by inferred type, and resolution fails if any type is unregistered.
 */
package app.di.definitions

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import purchase2.PurchaseCurrencyViewModel

object PurchaseCurrencyViewModelDef : Function2<Scope, DefinitionParameters, PurchaseCurrencyViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): PurchaseCurrencyViewModel {
        return PurchaseCurrencyViewModel(p1.get(), p1.get(), p1.get(), p1.get(), p1.get())
    }
}
