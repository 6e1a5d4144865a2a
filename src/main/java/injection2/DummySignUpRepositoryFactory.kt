package injection2

import com.telvero.android.data.signup.dummy.DummySignUpRepositoryImpl
import d70.a_2
import org.koin.core.scope.Scope

/**
 * Takes service and authTokenStore instead of telveroApi and authRepository.
 */
object DummySignUpRepositoryFactory : (Scope, a_2) -> DummySignUpRepositoryImpl {
    override fun invoke(scope: Scope, parameters: a_2) =
        DummySignUpRepositoryImpl(
            service = scope.get(),
            authTokenStore = scope.get(),
        )
}
