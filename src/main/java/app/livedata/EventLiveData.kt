/*
 * LiveData holding values of any type; LiveDataRegistry keeps these by integer id.
 */
package app.livedata

import androidx.lifecycle.MutableLiveData

class EventLiveData : MutableLiveData<Any>()
