/*
 * Loads the original and premium game lists and exposes each as LiveData of LoadableState. Each
 * fetch sets Loading, then collects the matching interactor flow. Every Success is mapped to a
 * list of GameItem and any other Resource becomes an Error carrying AppUtils' message. Collection
 * runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package app.marketplace.games

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.marketplace.MarketplaceInteractors
import app.marketplace.item.MarketplaceItem
import app.marketplace.item.toGameItem
import app.review.PremiumTabChecker
import app.util2.AppUtils
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.games.model.GamesResponse
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class GamesListViewModel(
	private val repository: DispatcherHolder,
	private val gamesSource: MarketplaceInteractors,
	val preferences: PremiumTabChecker
) : ViewModel() {

	/**
	 * Holds the latest state of the original list; MarketplaceCategoryFragment observes it and
	 * calls fetchOriginalGames to fill it.
	 */
	val originalGamesState = MutableLiveData<LoadableState<List<MarketplaceItem.GameItem>>>()

	val premiumGamesState = MutableLiveData<LoadableState<List<MarketplaceItem.GameItem>>>()


	fun fetchOriginalGames() {

		viewModelScope.launch {
			// Loading is posted before collecting so observers show progress even before the flow
			// emits.
			originalGamesState.value = LoadableState.Loading
			// flowOn moves only the upstream work to the default dispatcher. The collect block
			// stays on viewModelScope's main dispatcher, which lets it assign value directly.
			gamesSource.originalGames.flow
				.flowOn(repository.defaultDispatcher)
				.collect { result ->
					originalGamesState.value = when (result) {
						is Resource.Success -> LoadableState.Success(
							(result.value as GamesResponse).games.map {
								it.toGameItem()
							}
						)

						else -> LoadableState.Error(AppUtils.getErrorMessage(result))
					}
				}
		}
	}

	fun fetchPremiumGames() {

		viewModelScope.launch {
			// Same flow as fetchOriginalGames, but it writes to premiumGamesState.
			premiumGamesState.value = LoadableState.Loading
			gamesSource.premiumGames.flow
				.flowOn(repository.defaultDispatcher)
				.collect { result ->
					premiumGamesState.value = when (result) {
						is Resource.Success -> LoadableState.Success(
							(result.value as GamesResponse).games.map {
								it.toGameItem()
							}
						)

						else -> LoadableState.Error(AppUtils.getErrorMessage(result))
					}
				}
		}
	}


}
