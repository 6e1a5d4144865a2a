/*
 * Tracks IDs with a singly linked chain of Range2 nodes starting at head, each holding two int
 * bounds in its end and start fields. takeId walks the chain adjusting bounds, while releaseId
 * either pushes a new one-ID node or hands the id to consumeRange node by node, which may shrink a
 * node or merge it with its successor. Nothing is synchronized, so use from several threads needs
 * outside locking.
 */
package app.util4;

/**
 * Allocates and releases IDs.
 */
public final class IdPool {
    public Range2 head;

    public IdPool(int minId, int maxId) {
        // The Range2 constructor stores its first argument in end and its second in start, so
        // IdPool(1, 10) makes a head with end 1 and start 11.
        head = new Range2(minId, maxId + 1);
    }

    /**
     * Tries to put the id back into the given node.
     *
     * @return The next node to try, or {@code null} if the id was handled by this node.
     */
    public static Range2 consumeRange(Range2 node, int id) {
        Range2 newNext = node.next;
        // Checked in order: id equal to end - 1 lowers end to id; below start throws; equal to
        // start advances start and, once start reaches the next node's end, absorbs that node;
        // otherwise the caller moves on to next. Both non-throwing later branches throw when there
        // is no next node.
        if (id == node.end - 1) {
            node.end = id;
            return null;
        } else if (id < node.start) {
            throw new IllegalStateException("The id was already returned. This must not happen and is a bug.");
        } else if (id == node.start) {
            if (newNext == null) {
                throw new IllegalStateException("The id is greater than maxId. This must not happen and is a bug.");
            } else {
                if (++node.start == newNext.end) {
                    node.start = newNext.start;
                    node.next = newNext.next;
                }
            }
            return null;
        } else {
            if (newNext == null) {
                throw new IllegalStateException("The id is greater than maxId. This must not happen and is a bug.");
            } else {
                return newNext;
            }
        }
    }

    /**
     * Takes the id.
     */
    public final void takeId(int id) {
        Range2 old = head;
        while (old.start <= id) {
            Range2 next = old.next;
            if (next == null) {
                // For IdPool(0, 9), head has start 10, so takeId(0) skips the loop, finds zero
                // available and sets start to 1.
                old.start = id + 1;
                return;
            }
            old = next;
        }
        boolean detach;
        {
            int available = Math.max(old.end - (id + 1), 0);
            for (; ; ) {
                Range2 next = old.next;
                if (next == null) {
                    break;
                }
                available += next.end - old.start;
                old = next;
            }
            detach = available == 0;
        }
        if (detach) {
            old.start = id + 1;
        }
    }

    /**
     * Returns an id to the pool. Assumes it was allocated from the pool before.
     */
    public final void releaseId(int id) {
        Range2 x = head;
        if (id < x.end - 1) {
            // An id below head's end minus one becomes a new one-ID head node with end id and
            // start id + 1.
            head = new Range2(id, id + 1, x);
        } else {
            Range2 y = consumeRange(x, id);
            while (y != null) {
                if (id < y.end - 1) {
                    x.next = new Range2(id, id + 1, y);
                    break;
                } else {
                    x = y;
                    y = consumeRange(y, id);
                }
            }
        }
    }

    public static final class Range2 {
        public int end;
        public int start;
        public Range2 next;

        public Range2(int end, int start) {
            this.end = end;
            this.start = start;
        }

        public Range2(int end, int start, Range2 next) {
            this.end = end;
            this.start = start;
            this.next = next;
        }
    }
}
