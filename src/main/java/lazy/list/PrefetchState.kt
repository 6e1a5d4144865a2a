package lazy.list

import androidx.compose.runtime.mutableStateOf

class PrefetchState {
    /**
     * Starts null. As Compose state, setting a scheduler is seen by readers.
     */
    val prefetchHandle = mutableStateOf<Scheduler?>(null)
    
    /**
     * A handle of a scheduled request which can be used to cancel it.
     */
    interface CancelHandle {
        /**
         * Cancels the request.
         */
        fun cancel()
    }

    interface Scheduler {
        fun schedule(index: Int, constraints: Long): PrefetchController.Request
    }
}
