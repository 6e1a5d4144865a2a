package conversations.dummy

import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DummyProfileKeyLoader(val viewModel: DummyHomeViewModel) {
    suspend fun execute() {
        (withContext(Dispatchers.IO) { viewModel.settings.genDummyProfileKey() } as? Resource.Success)?.also {
            viewModel.errorEvent.value = it.data
        }
    }
}
