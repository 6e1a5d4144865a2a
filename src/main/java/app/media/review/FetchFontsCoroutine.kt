/*
 * Loads the text editor's fonts into `fontsLiveData`. The request flow runs upstream on the
 * default dispatcher, while collection stays in the caller's coroutine context. Each emitted
 * `Resource` becomes either a success holding the fonts list or an error carrying `AppUtils`'
 * message.
 */
package app.media.review

import app.editor.events.ResultState
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.Fonts
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

class FetchFontsCoroutine(private val viewModel: MediaReviewerViewModel) {
    suspend operator fun invoke() {
        viewModel.fileManager.service.followRequestsFlow().flowOn(viewModel.mediaRepository.defaultDispatcher).collect(FetchFontsCollector(viewModel))
    }

    class FetchFontsCollector(private val viewModel: MediaReviewerViewModel) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Every emitted value must be a `Resource`, and a success must carry `Fonts`;
            // otherwise the casts throw `ClassCastException`.
            when(val resource = value as Resource<*>) {
                is Resource.Success -> viewModel.fontsLiveData.postValue(ResultState.Success((resource.value as Fonts).fonts))
                else -> viewModel.fontsLiveData.postValue(ResultState.Error(AppUtils.getErrorMessage(resource)))
            }
        }
    }
}
