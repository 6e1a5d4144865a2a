/*
 * Generates the dummy profile key from the view model's settings on the IO dispatcher and sets it
 * as errorEvent's value. Any result other than Resource.Success leaves errorEvent untouched.
 */
package conversations.dummy

import com.telvero.android.domain.Resource
import conversations.GenDummyProfileKeyContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DummyProfileKeyLoader(val viewModel: DummyHomeViewModel) {
    suspend fun execute() {
        (withContext(Dispatchers.IO) { GenDummyProfileKeyContinuation(viewModel.settings).genDummyProfileKey() } as? Resource.Success)?.also {
            viewModel.errorEvent.value = it.data
        }
    }
}
