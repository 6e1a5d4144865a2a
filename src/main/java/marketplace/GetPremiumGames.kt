/*
 * Loads the premium games. invoke lets AppUtils.executeRequest run premiumGames, maps a success
 * via GamesResponseEntity::toModel and emits one Resource to the collector.
 */
package marketplace

import app.util2.AppUtils
import com.telvero.android.data.games.model.GamesResponseEntity
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class GetPremiumGames(
    private val repository: MarketplaceRepositoryImpl
) {

    suspend operator fun invoke(collector: FlowCollector<Resource<*>>) {
        collector.emit(
            AppUtils.executeRequest(
                call = ::premiumGames
            ).mapSuccess(GamesResponseEntity::toModel)
        )
    }

    /**
     * The request only starts when executeRequest calls this reference.
     */
    private fun premiumGames() = repository.api.premiumGames()
}
