/*
 * Loads face filters and publishes them to the view model's `garraNoState`. `FaceFilterFlow` is
 * built from the media repository's flow and the given `ArProvider`, and runs upstream on the IO
 * dispatcher. `FiltersCollector` turns each emitted `Resource` into a `ResultState` holding the
 * filter list or an error message.
 */
package app.media.review

import app.ar.ArProvider
import app.editor.events.ResultState
import garrano.FaceFilterFlow
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.GarraNo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

class FetchFiltersCoroutine(private val viewModel: MediaCaptureViewModel, private val filterEngine: ArProvider) {

    suspend operator fun invoke() {
        FaceFilterFlow(viewModel.mediaRepository.flow, filterEngine).flowOn(
            viewModel.analyticsRepository.ioDispatcher
        ).collect(FiltersCollector(viewModel))
    }

    class FiltersCollector(private val viewModel: MediaCaptureViewModel) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {

            // Both outcomes land in garraNoState, which CheckEmptyCarouselCoroutine combines.
            // An error there keeps the empty-carousel banner hidden.
            viewModel.garraNoState.postValue(when(val resource = value as Resource<*>) {
                is Resource.Success -> ResultState.Success((resource.value as GarraNo).filters)
                else -> ResultState.Error(AppUtils.getErrorMessage(resource))
            })
        }
    }
}
