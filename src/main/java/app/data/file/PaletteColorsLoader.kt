/*
 * Fetches palette colors from the repository's data source inside AppUtils.executeRequest, maps
 * them with the identity PaletteColorsMapper, and emits the one resulting Resource.
 */
package app.data.file

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.PaletteColors
import kotlinx.coroutines.flow.FlowCollector

class PaletteColorsLoader(val repository: FramesRepositoryImpl) {

    suspend fun load(flowValue: FlowCollector<Resource<PaletteColors>>) {
        val resource = AppUtils.executeRequest {
            repository.dataSource.fetchColors()
        }.map(PaletteColorsMapper)
        flowValue.emit(resource)
    }
}
