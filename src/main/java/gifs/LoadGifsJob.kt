/*
 * Fetches GIF categories on the IO dispatcher and publishes the outcome to the tray's live data.
 */
package gifs

import com.telvero.android.domain.Resource
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class LoadGifsJob(
    private val viewModel: GifTrayViewModel
) {
    suspend operator fun invoke() {
        val resource = withContext(Dispatchers.IO) { viewModel.gifRepository.repository.getCategories() }
        // Any resource other than Success yields Idle, which replaces an earlier Success.
        viewModel.gifsLiveData.value = if (resource is Resource.Success) {
            GifState.Success(data = resource.data)
        } else {
            GifState.Idle
        }
    }
}
