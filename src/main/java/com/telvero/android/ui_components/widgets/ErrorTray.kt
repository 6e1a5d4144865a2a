/*
 * Status strip that shows either a retry icon with its label or a small loading button inside one
 * shared container. Callers switch states with hideError, showRetryButton and showLoading. The two
 * show methods only turn views on, so moving from one state to the other needs hideError first, or
 * both sets stay visible. Child views are looked up by id once and kept in a map keyed by id.
 */
package com.telvero.android.ui_components.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvero.android.R

class ErrorTray @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?

) : ConstraintLayout(context, attrs) {
    
    private val viewCache = LinkedHashMap<Int, View>()
    
    init {
        inflate(context, R.layout.layout_error_loading_tray, this)
    }
    
    fun hideError() {
        findCachedView<ConstraintLayout>(R.id.error_tray_layout).visibility = View.GONE
        findCachedView<ImageView>(R.id.retry_button).visibility = View.GONE
        findCachedView<TextView>(R.id.retry_button_label).visibility = View.GONE
        findCachedView<LoadingButtonSmall>(R.id.loading_view).visibility = View.GONE
        // Taking the loader out of loading also puts its label back, re-enables its button and
        // stops the animation, so a later showLoading starts from the idle state.
        findCachedView<LoadingButtonSmall>(R.id.loading_view).setLoading(false)
    }
    
    fun showRetryButton() {
        findCachedView<ConstraintLayout>(R.id.error_tray_layout).visibility = View.VISIBLE
        findCachedView<ImageView>(R.id.retry_button).visibility = View.VISIBLE
        findCachedView<TextView>(R.id.retry_button_label).visibility = View.VISIBLE
    }
    
    fun showLoading() {
        findCachedView<ConstraintLayout>(R.id.error_tray_layout).visibility = View.VISIBLE
        findCachedView<LoadingButtonSmall>(R.id.loading_view).visibility = View.VISIBLE
        findCachedView<LoadingButtonSmall>(R.id.loading_view).setLoading(true)
    }
    
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        // Only the retry icon gets the listener, so taps elsewhere on the tray are not delivered
        // to it.
        findCachedView<ImageView>(R.id.retry_button).setOnClickListener(onClickListener)
    }
    
    // Looks a child view up by id once and keeps it for later calls.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }
}
