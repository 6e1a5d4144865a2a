/*
 * Forwards each PLG list to the collector, cast to a list consumer. At runtime only the function
 * type is checked, not the element types.
 */
package app.dialogs

import app.companion2.CompanionArgumentsCollector
import com.telvero.android.domain.plg.model.PLG

class PlgListConsumer(collector: CompanionArgumentsCollector) : (List<PLG>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    val consumer: (List<PLG>) -> Unit = collector as (List<PLG>) -> Unit

    override fun invoke(plgs: List<PLG>) {
        consumer.invoke(plgs)
    }
}
