/*
 * Collects a service flow of frame resources and writes each emission into the view model's frames
 * LiveData as a success or an error state. The upstream work is moved onto the repository's
 * default dispatcher, while collection stays in the caller's coroutine context.
 */
package app.frames

import kotlinx.coroutines.flow.flowOn
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.Frames
import app.editor.events.ResultState
import app.util2.AppUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

object FetchFramesCoroutine {

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchFrames(viewModel: FramesViewModel) {
        // flowOn changes only the upstream context, so emit still runs on the collector's context,
        // which from viewModelScope is the main thread.
        val flow = (viewModel.fetchDispatcher.service.accountFlow() as Flow<Resource<Frames>>).flowOn(
            viewModel.repository.defaultDispatcher
        )
        flow.collect(FetchFramesCollector(viewModel))
    }

    private class FetchFramesCollector(val viewModel: FramesViewModel) :
        FlowCollector<Resource<Frames>> {

        override suspend fun emit(value: Resource<Frames>) {
            val resource = value
            // setValue must be called on the main thread; any non-Success resource becomes an
            // Error carrying the derived message.
            viewModel.frames.setValue(if (resource is Resource.Success) {
                ResultState.Success(resource.value.frames)
            } else {
                ResultState.Error(AppUtils.getErrorMessage(resource))
            })
        }
    }
}
