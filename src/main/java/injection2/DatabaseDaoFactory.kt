/*
 * Builds an AuthTokenStore from the auth token DAO of the TelveroDatabase resolved from scope;
 * parameters are ignored.
 */
package injection2

import authstore.AuthTokenStore
import com.telvero.android.data.TelveroDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DatabaseDaoFactory: (Scope, ParametersHolder) -> AuthTokenStore = {
    scope,
    parameters -> AuthTokenStore(authDao = scope.get<TelveroDatabase>(TelveroDatabase::class, null).authTokenDao())
}
