package injection2

import app.companion.follow.CompanionFollowApi
import com.telvero.android.data.pathstore.PathStoreRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a PathStoreRepositoryImpl from the scope's CompanionFollowApi; parameters are unused.
 */
val SessionRepositoryFactory: (Scope, ParametersHolder) -> PathStoreRepositoryImpl = {
    scope,
    parameters -> PathStoreRepositoryImpl(
                remoteSource = scope.get(CompanionFollowApi::class, null)
            )
}
