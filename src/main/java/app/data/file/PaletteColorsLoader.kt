package app.data.file

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.PaletteColors
import kotlinx.coroutines.flow.FlowCollector

class PaletteColorsLoader(val repository: MarkupsRepositoryImpl) {

    /**
     * Emits one Resource per call, success or error. Nothing is cached, so each call requests
     * again.
     */
    suspend fun load(flowValue: FlowCollector<Resource<PaletteColors>>) {
        val resource = AppUtils.executeRequest {
            repository.dataSource.getPaletteColors()
        }.map(PaletteColorsMapper)
        flowValue.emit(resource)
    }
}
