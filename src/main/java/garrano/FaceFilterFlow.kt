/*
 * Wraps an upstream flow so that every successful result reaches collectors with its filter list
 * cut down to those whose engine equals engineType. The flow is cold: each collect call subscribes
 * to the upstream afresh through a new FaceFilterCollector. That collector rewrites each value and
 * forwards it downstream in arrival order.
 */
package garrano

import app.ar.ArProvider
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.FaceFilter
import com.telvero.android.domain.file.model.GarraNo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FaceFilterFlow(
    private val upstream: Flow<Resource<GarraNo>>,
    private val engineType: ArProvider
) : Flow<Resource<GarraNo>> {

    override suspend fun collect(downstream: FlowCollector<Resource<GarraNo>>) {
        // A new collector is made per collect call, so each subscriber gets its own downstream.
        upstream.collect(FaceFilterCollector(downstream, engineType))
    }

    class FaceFilterCollector(
        private val downstream: FlowCollector<Resource<GarraNo>>,
        private val engineType: ArProvider
    ) : FlowCollector<Resource<GarraNo>> {

        override suspend fun emit(value: Resource<GarraNo>) {
            downstream.emit(
                when (value) {
                    // Keeps only the filters made for the given engine
                    is Resource.Success -> {
                        // The copy leaves every other GarraNo field unchanged; an empty result
                        // list is still emitted as Success.
                        Resource.Success(
                            value.value.copy(
                                filters = value.value.filters.filter { it.engine == engineType }
                            )
                        )
                    }
                    is Resource.ApiError,
                    is Resource.NetworkError -> value.mapError()
                }
            )
        }
    }
}
