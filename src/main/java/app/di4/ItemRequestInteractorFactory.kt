/*
 * Creates an ItemRequestInteractor with its repository resolved from the Koin scope.
 */
package app.di4

import app.wallet.ItemRequestInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for [ItemRequestInteractor].
 */
object ItemRequestInteractorFactory :
    Function2<Scope, ParametersHolder, ItemRequestInteractor> {
    /**
     * The parameters holder is ignored, and a new interactor is built on each call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ItemRequestInteractor =
        ItemRequestInteractor(repository = scope.get())
}
