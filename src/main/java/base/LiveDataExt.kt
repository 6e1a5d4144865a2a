package base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.i0_2

/**
 * Bound to the view lifecycle, so observation stops at onDestroyView. Call it only after
 * onCreateView. Null values are dropped.
 */
inline fun <T> LiveData<T>.observeInFragment(fragment: Fragment, crossinline observer: (t: T) -> Unit) =
    observe(fragment.viewLifecycleOwner,  Observer { if (it != null) observer(it) })

fun i0_2<Any>.observeInActivity(activity: AppCompatActivity, callback: (Any) -> Unit){
    // Null values never reach the callback.
    this.observe(activity, NonNullObserver(callback))
}
