/*
 * Loads palette colours into `paletteLiveData` as hex strings. The service flow runs upstream on
 * the default dispatcher, and each `Resource` it emits becomes a success list or an error message.
 */
package app.media.review

import app.editor.events.ResultState
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.PaletteColors
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

class FetchPaletteColorsCoroutine(private val viewModel: MediaReviewerViewModel) {
    suspend operator fun invoke() {
        viewModel.fileManager.service.paletteColors().flowOn(viewModel.mediaRepository.defaultDispatcher).collect(PaletteColorsCollector(viewModel))
    }

    class PaletteColorsCollector(private val viewModel: MediaReviewerViewModel) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            when(val resource = value as Resource<*>) {
                is Resource.Success -> viewModel.paletteLiveData.postValue(ResultState.Success((resource.value as PaletteColors).colors.filter {it.source.hex?.isNotEmpty() == true}.map {it.source.hex ?: ""}.toMutableList().apply {add(0, "-99") }))
                else -> viewModel.paletteLiveData.postValue(ResultState.Error(AppUtils.getErrorMessage(resource)))
            }
        }
    }
}
