package injection2

import d70.a_2
import org.koin.core.scope.Scope
import scorecard.data.ScorecardRepository

/**
 * Only globalContextApi is needed, resolved by type.
 */
object ScorecardRepositoryFactory : (Scope, a_2) -> ScorecardRepository {
    override fun invoke(scope: Scope, parameters: a_2) =
        ScorecardRepository(
            globalContextApi = scope.get(),
        )
}
