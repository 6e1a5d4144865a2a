/*
 * Wraps an optional Long callback, passing on each value or dropping it when null.
 */
package videocall

import kotlin.jvm.internal.Lambda

class LongCallbackAdapter(private val onTickCallback: ((Long) -> Unit)?) : Lambda<Unit>(1),
    (Long) -> Unit {
    override fun invoke(millis: Long) {
        onTickCallback?.invoke(millis)
    }
}
