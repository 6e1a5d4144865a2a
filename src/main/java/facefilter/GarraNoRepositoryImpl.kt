/*
 * Exposes a cold flow: each collection runs the GarraNoApi request through executeRequest,
 * converts the wrapped entity with toModel via Resource.map, and emits that single result.
 */
package facefilter

import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.GarraNo
import garrano.FaceFilterSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.util2.executeRequest

class GarraNoRepositoryImpl(
    private val api: GarraNoApi
): FaceFilterSource {

    override val flow: Flow<Resource<GarraNo>> = flow {
        val response = executeRequest { api.getUserGarraNo() }
        val result = response.map {
            it.toModel()
        }
        emit(result)
    }
}
