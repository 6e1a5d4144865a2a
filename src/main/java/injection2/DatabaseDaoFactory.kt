package injection2

import authstore.AuthTokenStore
import com.telvero.android.data.TelveroDatabase
import d70.a_2
import g70.e_2

/**
 * Wraps the database's auth token DAO in an AuthTokenStore; parameters are unused.
 */
val DatabaseDaoFactory: (e_2, a_2) -> Any = {
    scope,
    parameters -> AuthTokenStore(db = scope.a<TelveroDatabase>(null, TelveroDatabase::class, null).authTokenDao())
}
