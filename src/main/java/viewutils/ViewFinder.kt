package viewutils

import android.view.View
import android.view.ViewGroup

/**
 * Finds the views that hand-written bindings bind, below a layout's root.
 */
object ViewFinder {

    /** The first view with [id] among [rootView]'s descendants (not the root itself), or null. */
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<View>(id)
            if (view != null) return view
        }
        return null
    }

    /** As [findChildViewById]. */
    @JvmStatic
    fun findChildView(id: Int, rootView: View): View? = findChildViewById(id, rootView)

    /** As [findChildViewById]. */
    @JvmStatic
    fun findChildById(id: Int, rootView: View): View? = findChildViewById(id, rootView)
}
