/*
 * Koin definition function that builds a new WalletViewModel on each resolution.
 */
package app.di.definitions

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import wallet.WalletViewModel

object WalletViewModelDef : Function2<Scope, DefinitionParameters, WalletViewModel> {
    /**
     * Definition parameters in p2 go unused, so anything passed when resolving is dropped.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): WalletViewModel {
        // Builds WalletViewModel from two dependencies resolved by type.
        return WalletViewModel(p1.get(), p1.get())
    }
}
