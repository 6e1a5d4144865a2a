/*
 * On each scroll, reports the last visible position and two end-of-list flags to one callback.
 */
package base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PaginationScrollListener(
    val layoutManager: LinearLayoutManager,
    val onLastVisible: (Int, Boolean, Boolean) -> Unit,
    val isLoadingEnabled: Boolean
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val itemCount = layoutManager.itemCount
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // An empty list also counts as at the end, since the position is -1 and itemCount 0 minus
        // 1 is -1.
        val isLastPosition = (lastVisibleItem == itemCount - 1)
        onLastVisible(lastVisibleItem, !isLastPosition, (isLastPosition && !isLoadingEnabled))
    }
}
