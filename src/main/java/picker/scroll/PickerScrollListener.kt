/*
 * Tracks the adapter position of the view that the SnapHelper snaps to, and tells the
 * SelectionListener only when that position changes. With scrollState 1 the check runs on every
 * onScrolled; with 2 it runs once the RecyclerView goes idle. Any other value disables both,
 * leaving updateSnappedPosition to be called directly.
 */
package picker.scroll

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/** A RecyclerView.OnScrollListener that reports changes of the SnapHelper's snapped position. */
class PickerScrollListener(
    snapHelper: SnapHelper,
    behavior: Int,
    listener: SelectionListener
) : RecyclerView.OnScrollListener() {
    val snapHelper: SnapHelper = snapHelper

    // 1: check on every scroll step, 2: check only once scrolling has become idle
    var scrollState: Int = behavior
    /**
     * Starts at RecyclerView.NO_POSITION (-1). The first snapped view found is therefore reported,
     * while a first check that finds no view reports nothing.
     */
    var snappedPosition = -1
    var listener: SelectionListener? = listener
    
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (scrollState == 2 &&
            newState == RecyclerView.SCROLL_STATE_IDLE
        ) {
            updateSnappedPosition(recyclerView)
        }
    }
    
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (scrollState == 1) {
            updateSnappedPosition(recyclerView)
        }
    }
    
    fun updateSnappedPosition(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        var snapView: View? = null
        if (layoutManager != null) {
            snapView = snapHelper.findSnapView(layoutManager)
        }
        var pos = RecyclerView.NO_POSITION
        if (layoutManager != null && snapView != null) {
            pos = layoutManager.getPosition(snapView)
        }
        // Losing the snapped view, for example on an empty list, reports NO_POSITION once, and
        // repeated equal positions are dropped.
        if (snappedPosition != pos) {
            listener?.onPositionChanged(pos)
            snappedPosition = pos
        }
    }
}
