/*
 * Loads the gift list on the default dispatcher and passes each result to FetchItemsCollector.
 */
package app.jalrizo

import kotlinx.coroutines.flow.flowOn

suspend fun JalriZoViewModel.fetchGiftItems() {
    fetchItemsUseCase().flowOn(dispatchers.defaultDispatcher)
        .collect(FetchItemsCollector(this))
}
