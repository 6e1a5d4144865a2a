package base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Bound to the view lifecycle, so observation stops at onDestroyView. Call it only after
 * onCreateView. Null values are dropped.
 */
inline fun <T> LiveData<T>.observeInFragment(fragment: Fragment, crossinline observer: (t: T) -> Unit) =
    observe(fragment.viewLifecycleOwner,  Observer { if (it != null) observer(it) })

fun <T> LiveData<T>.observeInActivity(activity: AppCompatActivity, callback: (T) -> Unit){
    // Null values never reach the callback.
    this.observe(activity, Observer { if (it != null) callback(it) })
}

/** [observeInFragment] called with the live data as first argument. */
@JvmName("observeLiveDataInFragment")
fun <T> observeInFragment(liveData: LiveData<T>, fragment: Fragment, observer: (t: T) -> Unit) =
    liveData.observeInFragment(fragment, observer)

/** [observeInActivity] called with the live data as first argument. */
@JvmName("observeLiveDataInActivity")
fun <T> observeInActivity(liveData: LiveData<T>, activity: AppCompatActivity, callback: (T) -> Unit) =
    liveData.observeInActivity(activity, callback)

/** Observes for the fragment's view lifecycle, as [observeInFragment]. */
fun <T> LiveData<T>.observeWith(fragment: Fragment, observer: (t: T) -> Unit) = observeInFragment(fragment, observer)
