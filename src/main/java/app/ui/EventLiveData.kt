package app.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Live data that hands each newly set value to its observers as a one-time event.
 */
class EventLiveData<T> : MutableLiveData<T>() {

    /**
     * One flag shared by all observers: the first to receive a value clears it, so the others skip
     * that value.
     */
    val valueSet = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer<T> { value ->
            if (valueSet.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        })
    }

    override fun setValue(a: T) {
        // Set before super.setValue so the dispatch it starts sees the flag.
        valueSet.set(true)
        super.setValue(a)
    }
}
