package app.livedata

import androidx.lifecycle.LiveData

/**
 * Typed as Any, so observers must check the payload type.
 */
class EventLiveData : LiveData<Any>()
