package app.bundle

import android.view.View
import android.view.ViewGroup
import android.widget.Button

/**
 * Joins the initial loader's views to the layout that holds them.
 */
object BundleFactory {

    /**
     * The retry button of [layout] starts hidden; the layout shows it once a load fails.
     */
    fun bindTo(layout: ViewGroup, retry: Button) {
        retry.visibility = View.GONE
    }
}
