/*
 * A cold flow: each collect call collects the upstream flow again through a fresh
 * GarraNoCollector, so the collector only receives filters for this engine.
 */
package app.marketplace

import app.ar.ArProvider
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.GarraNo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GarraNoFlow(
  val upstream: Flow<Resource<GarraNo>>,
  val engine: ArProvider
) : Flow<Resource<GarraNo>> {
  override suspend fun collect(collector: FlowCollector<Resource<GarraNo>>) {
    upstream.collect(GarraNoCollector(collector, engine))
  }
}
