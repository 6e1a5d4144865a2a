/*
 * Builds StoreProductRepositoryImpl, not a RevenueCat object, passing revenueCatInstance,
 * productMapper and transactionMapper, each resolved from the scope by its declared type.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.storeproduct.StoreProductRepositoryImpl

object RevenueCatFactory : (Scope, ParametersHolder) -> StoreProductRepositoryImpl {
    override operator fun invoke(scope: Scope, params: ParametersHolder): StoreProductRepositoryImpl =
        StoreProductRepositoryImpl(
            revenueCatInstance = scope.get(),
            productMapper = scope.get(),
            transactionMapper = scope.get(),
        )
}
