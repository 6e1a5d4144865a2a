/*
 * Builds a TickingCountdown that passes each Long tick through LongCallbackAdapter to the optional
 * callback.
 */
package videocall

import app.ui.TickingCountdown

class CallDurationTimer(onTickCallback: ((Long) -> Unit)?) {

    internal var tickCount = 0

    val timer = TickingCountdown(
        2000L, Long.MAX_VALUE, LongCallbackAdapter(onTickCallback), null
    )
}
