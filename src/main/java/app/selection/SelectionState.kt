/*
 * Holds selected ids, a volatile pending position defaulting to RecyclerView.NO_POSITION, and
 * items.
 */
package app.selection

import androidx.recyclerview.widget.RecyclerView

class SelectionState {
    val selectedIds: HashSet<Int> = HashSet()

    @Volatile
    var pendingIndex: Int = RecyclerView.NO_POSITION

    var items: ArrayList<Any?> = ArrayList()
}
