package app.ui

import androidx.lifecycle.g0_2
import androidx.lifecycle.j0_2
import androidx.lifecycle.z_2

/**
 * Each observer gets a value only if it was set after the observer registered, and at most once.
 */
class SingleLiveEvent<T> : g0_2<T>() {
    class PendingObserver<T> (val observer: j0_2<T>) : j0_2<T> {
        var pending = false

        /**
         * Delivery clears the flag, so redelivering the same value (for example on reactivation)
         * is skipped.
         */
        override fun a(t: T?) {
            if (pending) {
                pending = false
                observer.a(t)
            }
        }
    }

    val observers = n0.b_2<PendingObserver<in T>>()

    override fun e(owner: z_2, observer: j0_2<in T>) {
        // Keep each wrapper so it can be matched again on removal
        val wrappedObserver = PendingObserver(observer)
        observers.add(wrappedObserver)

        super.e(owner, wrappedObserver)
    }

    /**
     * Accepts either the wrapper or the original observer; the scan below finds a wrapper by its
     * inner observer.
     */
    override fun j(observer: j0_2<in T>) {
        (observer is PendingObserver<*> && observers.remove(observer as PendingObserver<T>))
            .also { removed -> // Was a wrapped observer
                if (removed) {
                    super.j(observer)
                    return
                }
            }

        observers.iterator().run {
            while (hasNext()) {
                (next() as PendingObserver<T>).run {
                    if (this.observer == observer) {
                        remove()
                        super.j(this)
                        return
                    }
                }
            }
        }
    }

    override fun k(a: T?) {
        // Flags are raised before super.k so the dispatch it starts finds them set.
        observers.iterator().run {
            while (hasNext()) {
                (next() as PendingObserver<*>).pending = true
            }
        }

        super.k(a)
    }
}
