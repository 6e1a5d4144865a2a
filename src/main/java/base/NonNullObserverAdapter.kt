/*
 * Observer forwarding each non-null value to the callback; null values are ignored.
 */
package base

import androidx.lifecycle.Observer

class NonNullObserverAdapter(private val callback: (Any) -> Unit): Observer<Any?> {

    override fun onChanged(t: Any?) {
        if(t != null){
            callback(t)
        }
    }

}
