/*
 * Creates ScorecardRepository around one data source resolved by type from the scope; parameters
 * are ignored.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scorecard.data.ScorecardRepository

object ScorecardRepositoryFactory : (Scope, ParametersHolder) -> ScorecardRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ScorecardRepository(
            dataSource = scope.get(),
        )
}
