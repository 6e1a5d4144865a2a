package injection2

import d70.a_2
import org.koin.core.scope.Scope
import app.storeproduct.StoreProductRepositoryImpl

/**
 * Builds StoreProductRepositoryImpl; the instance and both mappers are resolved by type.
 */
object RevenueCatFactory : (Scope, a_2) -> StoreProductRepositoryImpl {
    override operator fun invoke(scope: Scope, params: a_2): StoreProductRepositoryImpl =
        StoreProductRepositoryImpl(
            revenueCatInstance = scope.get(),
            productMapper = scope.get(),
            transactionMapper = scope.get(),
        )
}
