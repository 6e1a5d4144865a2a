package app.livedata

import android.util.SparseArray

object LiveDataRegistry {
    val liveDatas = SparseArray<EventLiveData>()

    /**
     * Ids with no registered LiveData are silently ignored.
     */
    fun dispatch(id: Int, message: Any) {
        liveDatas[id]?.postValue(message)
    }
}
