package app.livedata

import android.util.SparseArray

object LiveDataRegistry {
    val liveDataById = SparseArray<EventLiveData>()

    /**
     * Ids with no registered LiveData are silently ignored.
     */
    fun dispatch(id: Int, message: Any) {
        liveDataById[id]?.i(message)
    }
}
