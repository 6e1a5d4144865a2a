package app.marketplace

import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.model.GamesResponse
import kotlinx.coroutines.flow.Flow
import marketplace2.MarketplaceRepository

/**
 * Stores a repository with its kind; unlike KindedFlowSelector it selects nothing.
 */
class KindedRepository(
  val marketplaceRepository: MarketplaceRepository,
  val kind: Int
) {
  /**
   * The games of this kind (0 original, any other premium); each collection sends the request again.
   */
  val flow: Flow<Resource<GamesResponse>>
    get() = (if (kind == 0) marketplaceRepository.getOriginalGames() else marketplaceRepository.getPremiumGames())
      .toResource { it.toModel() }
}
