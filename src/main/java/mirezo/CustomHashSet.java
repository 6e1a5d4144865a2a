/*
 * Holds elements in a power-of-two table where each slot is empty, holds one element, or holds a
 * chain of HashEntry nodes ending in a bare element, so a bucket of n elements needs n - 1 nodes.
 * The slot is the configured hasher's int masked by the table length, and elements with equal
 * hashes are treated as the same element. put appends to chains and calls resize, which counts
 * nodes in usedSlots and doubles the table once they pass a quarter of its length. removeByHash
 * unlinks a match and calls shrink, which decrements size and halves the table when size drops
 * below that quarter.
 */
package mirezo;

import functions.Hasher;
import hashing.ElementHasher;

import java.util.Arrays;

public final class CustomHashSet<E> {
    /**
     * Bundles the hasher and requested capacity read by every set operation; the set, not this
     * class, rounds the capacity up to a power of two.
     */
    public static final class HashConfig<E> {
        public final Hasher<? super E> hasher;
        public final int initialCapacity;

        public HashConfig(ElementHasher hasher, int initialCapacity) {
            this.hasher = hasher;
            this.initialCapacity = initialCapacity;
        }
        public HashConfig(ElementHasher hasher) {
            // Defaults to 16 slots, which the set keeps as 16 and pairs with a growth threshold of
            // 4.
            this(hasher, 16);
        }
    }
    /**
     * One link of a bucket chain: hash caches the hash of value so chain walks need not rehash it,
     * and next is either another HashEntry or the bucket's last element stored bare.
     */
    public final static class HashEntry {
        public final int hash;
        public Object value;
        public Object next;

        public HashEntry(Object value, int hash, Object next) {
            this.hash = hash;
            this.value = value;
            this.next = next;
        }
    }

    public final HashConfig<E> config;
    /**
     * Each slot is null, a bare element, or the first HashEntry of a chain; getClass() ==
     * HashEntry.class tells these apart, so stored elements cannot themselves be HashEntry
     * instances.
     */
    public Object table[];
    /**
     * Raised in put and lowered only inside shrink.
     */
    public int size;
    /**
     * Counts HashEntry nodes rather than occupied slots: resize adds one per node put creates, and
     * removals that drop a node subtract one.
     */
    public int usedSlots;
    /**
     * A quarter of the table length, compared against usedSlots to grow and against size to
     * shrink.
     */
    public int threshold;

    public CustomHashSet(HashConfig<E> config) {
        this.config = config;
        // Rounds initialCapacity up to a power of two so length - 1 works as an index mask: 10
        // gives 32 - numberOfLeadingZeros(9) = 4, so 16 slots and threshold 4.
        int expectedCapacity = 1 << (32 - Integer.numberOfLeadingZeros(config.initialCapacity - 1));
        this.table = new Object[expectedCapacity];
        this.threshold = (int) (expectedCapacity * 0.25f);
    }
    /**
     * Called right after put creates a node; it first counts that node, returns until usedSlots
     * exceeds threshold, never grows past 2^30 slots, and otherwise doubles the table.
     */
    @SuppressWarnings("unchecked")
    public final void resize() {
        if (++usedSlots <= threshold) return;
        final Object oldTable[] = this.table;
        final int oldCapacity = oldTable.length;
        if (oldCapacity >= 1073741824) return;

        // Every element of old bucket i has hash & (oldCapacity - 1) == i, so under the doubled
        // mask it lands in i or i + oldCapacity; with oldCapacity 16 and hash 21, 21 & 31 = 21
        // sends it to high bucket 5 + 16.
        final int newCapacity = oldCapacity << 1;
        final int mask = newCapacity - 1;
        final Object newTable[] = new Object[newCapacity];

        // Rebuilt from scratch: one per node walked, minus one per node unwrapped when a half ends
        // without a terminal.
        int usedSlots = 0;
        for (int i = 0; i < oldCapacity; ++i) {
            final Object oldValue = oldTable[i];
            if (oldValue == null) continue;
            if (oldValue.getClass() != HashEntry.class) {
                // A lone element has no cached hash, so it is rehashed; no other old bucket maps
                // to the same new slot, so this write cannot overwrite anything.
                newTable[((ElementHasher) config.hasher).hash((E) oldValue) & mask] = oldValue;
                continue;
            }

            final HashEntry oldEntry = (HashEntry) oldValue;

            final int hi = i + oldCapacity;
            // Each half is built in order; the Tail variable is that half's last node and the Head
            // variable ends up holding the node just before it, which the unwrap step below needs.
            HashEntry newLowHead = null, newLowTail = null;
            HashEntry newHighHead = null, newHighTail = null;

            // split the chain between the low and the high bucket
            Object obj = oldEntry;
            do {
                if ((((HashEntry) obj).hash & mask) == i) {
                    if (newLowTail == null) {
                        newLowTail = newLowHead;
                        newTable[i] = obj;
                    } else {
                        newLowTail.next = obj;
                    }
                    newLowHead = newLowTail;
                    newLowTail = (HashEntry) obj;
                } else {
                    if (newHighTail == null) {
                        newHighTail = newHighHead;
                        newTable[hi] = obj;
                    } else {
                        newHighTail.next = obj;
                    }
                    newHighHead = newHighTail;
                    newHighTail = (HashEntry) obj;
                }
                ++usedSlots;
                obj = ((HashEntry) obj).next;
            } while (obj.getClass() == HashEntry.class);

            // the terminal element is stored unwrapped; the other chain's last entry is unwrapped as well
            if ((((ElementHasher) config.hasher).hash((E) obj) & mask) == i) {
                if (newLowTail == null) {
                    newTable[i] = obj;
                } else {
                    newLowTail.next = obj;
                }
                if (newHighTail == null) continue;
                if (newHighHead == null) {
                    newTable[hi] = newHighTail.value;
                } else {
                    newHighHead.next = newHighTail.value;
                }
            } else {
                if (newHighTail == null) {
                    newTable[hi] = obj;
                } else {
                    newHighTail.next = obj;
                }
                if (newLowTail == null) continue;
                if (newLowHead == null) {
                    newTable[i] = newLowTail.value;
                } else {
                    newLowHead.next = newLowTail.value;
                }
            }
            // Reached only when the half not taking the terminal had nodes and its last one was
            // unwrapped; otherwise every walked node survives.
            --usedSlots;
        }
        this.table = newTable;
        this.usedSlots = usedSlots;
        this.threshold = (int) (newCapacity * 0.25f);
    }
    public final void clear() {
        // Does nothing on an empty set; otherwise reuses the table when its length equals
        // config.initialCapacity rounded up to a power of two.
        if (this.size > 0) {
            final int initialCapacity = 1 << (32 - Integer.numberOfLeadingZeros(config.initialCapacity - 1));
            if (this.table.length == initialCapacity) {
                Arrays.fill(this.table, null);
            } else {
                this.table = new Object[initialCapacity];
            }
            this.size = 0;
            this.usedSlots = 0;
            this.threshold = (int) (initialCapacity * 0.25f);
        }
    }

    /**
     * Inserts value, or finds an element with the same hash and returns it, overwriting it with
     * value when replaceParam is true; returns null when value was added. A free slot takes the
     * element bare without calling resize, so only collisions move the table toward growth.
     */
    @SuppressWarnings("unchecked")
    public final E put(E value, boolean replaceParam) {
        var t = this.table;
        var hash = ((ElementHasher) config.hasher).hash(value);
        var capacity = t.length;
        var index = (capacity - 1) & hash;

        var tableEntry = t[index];
        if(tableEntry == null) {
            t[index] = value;
            ++this.size;
            return null;
        }

        if(tableEntry.getClass() == HashEntry.class) {
            do {
                var candidateEntry = (HashEntry)tableEntry;
                // Matches compare hashes only; no equals check is made.
                if(candidateEntry.hash == hash) {
                    var result = candidateEntry.value;
                    if(replaceParam) candidateEntry.value = value;
                    return (E)result;
                }

                Object candidateEntryNext = candidateEntry.next;
                if(candidateEntryNext.getClass() == HashEntry.class) {
                    tableEntry = candidateEntryNext;
                    continue;
                }

                // reached the terminal element of the chain
                var nextHash = ((ElementHasher) config.hasher).hash((E)candidateEntryNext);
                // The terminal has no cached hash, so it is hashed here and the result is reused
                // for the node that wraps it below, making value the new bare terminal: a -> b
                // plus c becomes a -> b -> c.
                if(nextHash == hash) {
                    if(replaceParam) candidateEntry.next = value;
                    return (E)candidateEntryNext;
                }
                // add the element to the list
                candidateEntry.next = new HashEntry(candidateEntryNext, nextHash, value);
                ++this.size;
                this.resize();
                return null;
            } while (true);
        }

        // A single bare element: on a hash match it is returned and optionally replaced; otherwise
        // it is wrapped in a node whose next is value, giving a two-element chain.
        var nextHash = ((ElementHasher) config.hasher).hash((E)tableEntry);
        if(nextHash == hash) {
            if(replaceParam) t[index] = value;
            return (E)tableEntry;
        }
        t[index] = new HashEntry(tableEntry, nextHash, value);
        ++this.size;
        this.resize();
        return null;
    }

    /**
     * Removes and returns the element whose hash equals hash, or returns null. When the removal
     * also eliminates a node, usedSlots is lowered before shrink; shrink lowers size itself, so
     * this method never changes size directly.
     */
    @SuppressWarnings("unchecked")
    public final E removeByHash(int hash) {
        final var t = this.table;

        var index = (t.length - 1) & hash;

        final Object n = t[index];
        if(n == null) return null;

        if(n.getClass() == HashEntry.class) {
            var entry = (HashEntry)n;
            if(entry.hash == hash) {
                // Dropping the head node leaves its next, a node or the bare terminal, as the
                // slot's content.
                t[index] = entry.next;
                --this.usedSlots;
                this.shrink();
                return (E)entry.value;
            }else{
                Object entryNext = entry.next;
                if(entryNext.getClass() == HashEntry.class) {
                    var prevEntry = entry;
                    do{
                        var curEntry = (HashEntry)entryNext;
                        if(curEntry.hash == hash) {
                            prevEntry.next = curEntry.next;
                            --this.usedSlots;
                            this.shrink();
                            return (E)curEntry.value;
                        } else{
                            Object nextEntryNext = curEntry.next;
                            if(nextEntryNext.getClass() == HashEntry.class) {
                                prevEntry = curEntry;
                                entryNext = nextEntryNext;
                                continue;
                            }
                            if(((ElementHasher) config.hasher).hash((E)nextEntryNext) == hash) {
                                // The terminal is removed by replacing curEntry with its own
                                // value, which becomes the new bare terminal: a -> b -> c minus c
                                // leaves a -> b.
                                prevEntry.next = curEntry.value;
                                --this.usedSlots;
                                this.shrink();
                                return (E)nextEntryNext;
                            }
                            return null;
                        }
                    }while (true);
                } else {
                    if(((ElementHasher) config.hasher).hash((E)entryNext) == hash) {
                        // A two-element bucket whose terminal matches collapses to the head's
                        // value stored bare.
                        t[index] = entry.value;
                        --this.usedSlots;
                        this.shrink();
                        return (E)entryNext;
                    }
                    return null;
                }
            }
        }

        if (((ElementHasher) config.hasher).hash((E) n) == hash) {
            // A bare element owns no node, so usedSlots stays as is.
            t[index] = null;
            this.shrink();
            return (E)n;
        }
        return null;
    }

    /**
     * Counts one removed element; then, if size is below threshold and the length exceeds
     * config.initialCapacity as given, halves the table. With 32 slots and threshold 8, size
     * falling from 8 to 7 yields 16 slots and threshold 4.
     */
    @SuppressWarnings("unchecked")
    public final void shrink() {
        if (--this.size >= this.threshold) {
            return;
        }
        final Object[] oldTable = this.table;

        final int oldCapacity = oldTable.length;

        if (oldCapacity > config.initialCapacity) {
            final int newCapacity = oldCapacity >> 1;

            final Object[] newTable = new Object[newCapacity];
            int usedSlots = this.usedSlots;

            // Low slots keep their positions because an element in slot j < newCapacity still has
            // hash & (newCapacity - 1) == j; each high slot i folds into i - newCapacity.
            System.arraycopy(oldTable, 0, newTable, 0, newCapacity);
            for (int i = newCapacity; i < oldCapacity; i++) {
                final Object m = oldTable[i];
                if (m == null) continue;

                final int j = i - newCapacity;
                final Object n = newTable[j];
                if(n == null) {
                    newTable[j] = m;
                    continue;
                } else if(n.getClass() != HashEntry.class) {
                    // A bare element in the target is wrapped with its recomputed hash, and the
                    // moved content, bare element or whole chain, becomes its next.
                    newTable[j] = new HashEntry(n, ((ElementHasher) config.hasher).hash((E)n), m);
                } else {
                    var entry = (HashEntry)n;
                    do {
                        Object entryNext = entry.next;
                        if(entryNext.getClass() == HashEntry.class) {
                            entry = (HashEntry)entryNext;
                        }else{
                            // A chain is walked to its bare terminal, which is wrapped the same
                            // way so the moved content is appended.
                            entry.next = new HashEntry(entryNext, ((ElementHasher) config.hasher).hash((E)entryNext), m);
                            break;
                        }
                    }while (true);
                }
                // Each merge creates exactly one node, hence one count.
                ++usedSlots;
            }
            this.table = newTable;
            this.usedSlots = usedSlots;
            this.threshold = (int) (newCapacity * 0.25f);
        }
    }
}
