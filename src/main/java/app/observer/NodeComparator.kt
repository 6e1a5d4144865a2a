/*
 * Orders TreeNodes by ascending priority, breaking priority ties by comparing their hash codes.
 */
package app.observer

import java.util.Comparator

class NodeComparator : Comparator<TreeNode> {
    override fun compare(l1: TreeNode, l2: TreeNode): Int {
        val h = l1.priority.compareTo(l2.priority)
        return if (h == 0) l1.hashCode().compareTo(l2.hashCode()) else h
    }
}
