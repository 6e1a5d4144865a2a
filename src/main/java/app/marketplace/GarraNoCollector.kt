/*
 * Wraps a downstream collector and cuts each GarraNo down to the filters whose engine equals the
 * given ArProvider before forwarding it.
 */
package app.marketplace

import app.ar.ArProvider
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.GarraNo
import kotlinx.coroutines.flow.FlowCollector

class GarraNoCollector(
  val collector: FlowCollector<Resource<GarraNo>>,
  val engine: ArProvider
) : FlowCollector<Resource<GarraNo>> {
  override suspend fun emit(value: Resource<GarraNo>) {
    // Each emission gets a new GarraNo built from the filtered list.
    collector.emit(value.map { GarraNo(it.filters.filter { it.engine == engine }) })
  }
}
