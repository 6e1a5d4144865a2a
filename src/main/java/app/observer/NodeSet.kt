/*
 * Keeps TreeNodes in an OrderedSet sorted by NodeComparator. Adding and removing both require
 * node._removePending() to return true, and otherwise throw IllegalStateException before touching
 * the set.
 */
package app.observer

import app.util2.AppUtils

class NodeSet {
    val nodes = OrderedSet<TreeNode>(NodeComparator())

    init {
        AppUtils.lazyOf(3, NodeMapFactory)
    }

    fun addNode(node: TreeNode) {
        if (!node._removePending()) {
            error("Check failed.")
        }
        nodes.add(node)
    }

    fun removeNode(node: TreeNode): Boolean {
        if (!node._removePending()) {
            error("Check failed.")
        }
        // Returns the set's answer, so false means the node was not present.
        return nodes.remove(node);
    }

    override fun toString(): String {
        return nodes.toString()
    }

}
