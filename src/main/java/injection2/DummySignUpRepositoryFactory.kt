/*
 * Internal Koin factory for DummySignUpRepositoryImpl, visible only inside this module; both
 * constructor arguments are resolved from the scope by type, with no qualifier or parameters.
 */
package injection2

import com.telvero.android.data.signup.dummy.DummySignUpRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes service and authTokenStore instead of telveroApi and authRepository.
 */
internal object DummySignUpRepositoryFactory : (Scope, ParametersHolder) -> DummySignUpRepositoryImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        DummySignUpRepositoryImpl(
            service = scope.get(),
            dataStorage = scope.get(),
        )
}
