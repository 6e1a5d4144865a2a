package com.telvero.android.ui_components.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewAnimator

/**
 * A view animator that implicitly reverts to its previously displayed
 * view a fixed duration after another view has been displayed.
 */
class AutoViewAnimator(context: Context?, attrs: AttributeSet?) : ViewAnimator(context, attrs) {

    /**
     * Changing to the child already shown returns early and schedules no revert.
     */
    override fun setDisplayedChild(layoutId: Int) {
        if (displayedChild == layoutId) return
        val currentView = displayedChild
        super.setDisplayedChild(layoutId)
        // Reverts through super, so the revert does not schedule another one. Example: showing
        // child 2 from child 0 returns to 0 after 1500 ms.
        postDelayed({ super.setDisplayedChild(currentView) }, 1500)
    }
}
