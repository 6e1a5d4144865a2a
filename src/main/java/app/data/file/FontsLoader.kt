/*
 * Fetches fonts from the repository's data source inside AppUtils.executeRequest, maps them with
 * the identity FontsMapper, and emits the one resulting Resource.
 */
package app.data.file

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.Fonts
import kotlinx.coroutines.flow.FlowCollector

class FontsLoader(val repository: FramesRepositoryImpl) {

    suspend fun load(flowValue: FlowCollector<Resource<Fonts>>) {
        val resource = AppUtils.executeRequest {
            repository.dataSource.fetchFonts()
        }.map(FontsMapper)
        flowValue.emit(resource)

    }
}
