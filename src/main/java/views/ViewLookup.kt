package views

import android.view.View
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBindings

/**
 * Finds the view with an id among a root's descendants for the hand-written bindings and view
 * holders; null when the layout lacks it. Every name does the same lookup.
 */
object ViewLookup {

    @JvmStatic
    fun findChildViewById(@IdRes id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun findChildView(@IdRes id: Int, root: View): View? = findChildViewById(id, root)

    @JvmStatic
    fun findChild(@IdRes id: Int, root: View): View? = findChildViewById(id, root)

    @JvmStatic
    fun findView(@IdRes id: Int, root: View): View? = findChildViewById(id, root)
}
