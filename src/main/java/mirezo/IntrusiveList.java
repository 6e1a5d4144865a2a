/*
 * Doubly linked list whose nodes carry their own next and prev links by extending Link, so no
 * wrapper objects are needed; first and last are both null while the list is empty.
 */
package mirezo;

public class IntrusiveList<N extends IntrusiveList.Link<N>> {
    public static abstract class Link<N extends Link<N>> {
        public N next;
        public N prev;
    }
    public N first;
    public N last;
    public final void addLast(N node) {
        var l = last;
        if (l == null) {
            last = first = node;
        } else {
            l.next = node;
            node.prev = l;
            last = node;
        }
    }
    public final boolean isEmpty() {
        return first == null;
    }
    /**
     * Relinks the neighbours and list ends around node but leaves node's own next and prev set.
     */
    public final void unlink(N node) {
        final var next = node.next;
        final var prev = node.prev;

        if (prev == null) {
            first = next;
        } else {
            prev.next = next;
        }
        if (next == null) {
            last = prev;
        } else {
            next.prev = prev;
        }
    }
}
