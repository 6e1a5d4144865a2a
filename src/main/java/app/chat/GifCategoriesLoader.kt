/*
 * Fetches GIF categories on the IO dispatcher. A success puts its value into the view model's
 * gifs, and any other result is stored in its resource value.
 */
package app.chat

import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GifCategoriesLoader(
    private val viewModel: ChatViewModel
) {
    suspend fun load() {
        val empty = withContext(Dispatchers.IO) { viewModel.gifInteractor.repository.getCategories() }
        if (empty is Resource.Success) {
            viewModel.gifs.value = empty.value
        } else {
            viewModel.resource.value = empty
        }
    }
}
