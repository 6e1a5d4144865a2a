/*
 * Runs suspended on the caller's context and switches to the IO dispatcher only for the two
 * requests, so the LiveData writes happen back on the caller's thread.
 */
package app.gifs

import app.gifs2.GetGifsContinuation
import app.ui.LiveEventUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.gifs.model.GifItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the categories for the tag first, then the gifs of all those categories in one request.
suspend fun loadGifs(viewModel: GifsFragmentViewModel, tag: String) {
    // A failed load leaves the flag false, so a later call tries again.
    if (viewModel.loaded) return
    val categoriesAsync = withContext(Dispatchers.IO) {
        viewModel.repository.repository.getCategoriesFor(tag)
    }
    if (categoriesAsync is Resource.Success) {
        val categories = categoriesAsync.value
        // One loader placeholder per category is published before the gifs request, so the loaders
        // show while the gifs are fetched.
        viewModel.gifLoaders.value = categories.map { GifItem.GifLoader(it.id) }
        val tags = categories.map { it.id }
        // No categories means there is nothing to fetch, so this is reported as an error.
        if (tags.isEmpty()) {
            LiveEventUtils.fire(viewModel.errorEvents)
            return
        }
        // Ids are joined with ", ", so ids 3 and 7 become "3, 7".
        val data = tags.joinToString()
        val gifsAsync = withContext(Dispatchers.IO) {
            GetGifsContinuation(viewModel.repository, data)(this)
        }
        if (gifsAsync is Resource.Success) {
                    val gifs = gifsAsync.value
                    viewModel.gifs.value = gifs.results
                    viewModel.loaded = true
                } else {
                    LiveEventUtils.fire(viewModel.errorEvents)
                }
    } else {
        LiveEventUtils.fire(viewModel.errorEvents)
    }
}
