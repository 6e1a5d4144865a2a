package app.livedata

import android.os.Handler
import android.os.Looper
import android.util.SparseArray

object LiveDataRegistry {
    val liveDatas = SparseArray<EventLiveData>()

    /**
     * Ids with no registered LiveData are silently ignored.
     */
    fun dispatch(id: Int, message: Any) {
        // Each message is set on the main thread in turn: values posted before the main thread
        // runs would be merged into the last one, so a send's Sent would be lost to its Loaded.
        Handler(Looper.getMainLooper()).post { liveDatas[id]?.setValue(message) }
    }
}
