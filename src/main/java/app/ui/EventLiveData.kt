package app.ui

import androidx.lifecycle.i0_2
import androidx.lifecycle.j0_2
import androidx.lifecycle.z_2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Live data that hands each newly set value to its observers as a one-time event.
 */
class EventLiveData<T> : i0_2<T>() {

    /**
     * One flag shared by all observers: the first to receive a value clears it, so the others skip
     * that value.
     */
    val valueSet = AtomicBoolean(false)

    override fun e(owner: z_2, observer: j0_2<in T>) {
        super.e(owner, j0_2<T> { value ->
            if (valueSet.compareAndSet(true, false)) {
                observer.a(value)
            }
        })
    }

    override fun k(a: T) {
        // Set before super.k so the dispatch it starts sees the flag.
        valueSet.set(true)
        super.k(a)
    }
}
