package app.chat

import app.gifs2.GetTenorKeyContinuation
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetTenorKeyJob(
    private val viewModel: ChatViewModel,
) {

    suspend fun execute() {
        // Fetched on IO. Only Resource.Success updates input (the key the GIF rows read); any other
        // result leaves it unchanged.
        val key = withContext(Dispatchers.IO) {
            GetTenorKeyContinuation(
                interactor = viewModel.gifInteractor,
            )()
        }
        if (key is Resource.Success) {
            viewModel.input.value = key.value
        }
    }
}
