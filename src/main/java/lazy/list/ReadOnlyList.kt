package lazy.list

import androidx.compose.runtime.snapshots.SnapshotStateList

class ReadOnlyList private constructor(
    val items: MutableList<ReadOnlyList.IndexedKey>
) : List<ReadOnlyList.IndexedKey> by items {

    /**
     * SnapshotStateList lets Compose observe changes made through items.
     */
    constructor() : this(SnapshotStateList())

    interface IndexedKey {
        /**
         * The key of the item
         */
        val key: Any

        /**
         * Index of the item
         */
        val index: Int
    }
}
