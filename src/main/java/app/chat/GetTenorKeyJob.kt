package app.chat

import app.gifs2.GetTenorKeyContinuation
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetTenorKeyJob(
    private val viewModel: ChatViewModel,
) {

    suspend fun execute() {
        // Fetched on IO. Only Resource.Success updates inputText; any other result leaves it
        // unchanged.
        val key = withContext(Dispatchers.IO) {
            GetTenorKeyContinuation(
                videos = viewModel.videoCallRepository,
            )
        }
        if (key is Resource.Success) {
            viewModel.inputText.value = key.value
        }
    }
}
