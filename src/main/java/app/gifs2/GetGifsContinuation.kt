/*
 * Searches GIFs in two dependent steps: it first fetches the API key, then runs a search with that
 * key. A failure at either step stops the chain, and its error is returned through mapError.
 */
package app.gifs2

import com.telvero.android.domain.Resource
import com.telvero.android.domain.gifs.model.GifResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

class GetGifsContinuation(
    private val interactor: GifInteractor,
    private val query: String
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): Resource<GifResponse> {
        // Each request runs as a lazily created child coroutine that is started and awaited in turn
        val keyResponse = coroutineScope.async(start = CoroutineStart.LAZY) { interactor.repository.getApiKey() }
            .apply { start() }.await()
        // The search runs only when the key request succeeded, and that success's value is passed
        // as the key.
        return if (keyResponse is Resource.Success) {
            val gifsResponse = coroutineScope.async(start = CoroutineStart.LAZY) {
                interactor.repository.searchGifs(query, keyResponse.value)
            }.apply { start() }.await()
            // A successful search is returned unchanged.
            if (gifsResponse is Resource.Success) gifsResponse else gifsResponse.mapError()
        } else keyResponse.mapError()
    }
}
