/*
 * LiveData that gives each observer a new value only once per setValue. Every observe call wraps
 * the observer in a PendingObserver and keeps the wrapper in a set. setValue raises the pending
 * flag on all wrappers before dispatch, and each wrapper clears its flag on first delivery, so a
 * later re-delivery of the same value, such as when the owner becomes active again, is skipped.
 * The set lets removeObserver accept either a wrapper or the original observer.
 */
package app.ui

import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class SingleLiveEvent<T> : MutableLiveData<T>() {
    class PendingObserver<T> (val observer: Observer<T>) : Observer<T> {
        var pending = false

        override fun onChanged(t: T) {
            if (pending) {
                pending = false
                observer.onChanged(t)
            }
        }
    }

    val observers = ArraySet<PendingObserver<in T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Keep each wrapper so it can be matched again on removal
        val wrappedObserver = PendingObserver(observer)
        observers.add(wrappedObserver)

        super.observe(owner, wrappedObserver)
    }

    override fun removeObserver(observer: Observer<in T>) {
        (observer is PendingObserver<*> && observers.remove(observer as PendingObserver<T>))
            .also { removed -> // Was a wrapped observer
                if (removed) {
                    super.removeObserver(observer)
                    return
                }
            }

        // Reached when given the original observer: the first wrapper whose inner observer equals
        // it is taken out of the set and unregistered from LiveData.
        observers.iterator().run {
            while (hasNext()) {
                (next() as PendingObserver<T>).run {
                    if (this.observer == observer) {
                        remove()
                        super.removeObserver(this)
                        return
                    }
                }
            }
        }
    }

    override fun setValue(a: T?) {
        // Flags are raised before super.setValue so the dispatch it starts finds them set.
        observers.iterator().run {
            while (hasNext()) {
                (next() as PendingObserver<*>).pending = true
            }
        }

        super.setValue(a)
    }
}
