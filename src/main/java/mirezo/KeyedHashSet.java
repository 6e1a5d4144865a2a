/*
 * Holds elements indexed by a key that the configured Mapper extracts from each element. A slot is
 * null, one bare element, or a chain of KeyedEntry nodes whose last next is a bare element, and
 * the slot index is the key's hashCode masked by the power-of-two table length. Keys match by
 * equals, with the cached hash checked first on nodes, so add replaces an element whose key is
 * equal. add feeds resize, which counts nodes and doubles the table; remove feeds shrink, which
 * lowers size and halves it; get and first only read.
 */
package mirezo;

import functions.Mapper;

import java.util.NoSuchElementException;

public final class KeyedHashSet<E, K> {

    /**
     * The extractor is applied to stored elements whenever their key or key hash is needed, so it
     * must return an equal key for an element each time.
     */
    public static final class KeyedConfig<E, K> {

        public final Mapper<? super E, ? extends K> keyExtractor;
        public final int initialCapacity;

        public KeyedConfig(Mapper<? super E, ? extends K> keyExtractor, int initialCapacity) {
            this.keyExtractor = keyExtractor;
            this.initialCapacity = initialCapacity;
        }
    }

    /**
     * hash caches the hashCode of value's key, not of value; next is another KeyedEntry or the
     * bucket's bare last element.
     */
    public final static class KeyedEntry {

        public final int hash;
        public Object value;
        public Object next;

        public KeyedEntry(Object value, int hash, Object next) {
            this.hash = hash;
            this.value = value;
            this.next = next;
        }
    }

    public final KeyedConfig<E, K> config;
    /**
     * Slots hold null, a bare element, or a first KeyedEntry, told apart by getClass() ==
     * KeyedEntry.class.
     */
    public Object table[];
    public int size;
    /**
     * Counts KeyedEntry nodes; it drives growth, while size drives shrinking.
     */
    public int usedSlots;
    public int threshold;

    public KeyedHashSet(KeyedConfig<E, K> config) {
        this.config = config;
        // initialCapacity 16 stays 16 since 15 has 28 leading zeros, giving threshold 4; an
        // initialCapacity of 1 yields one slot and threshold 0, so the first collision triggers
        // growth.
        int expectedCapacity = 1 << (32 - Integer.numberOfLeadingZeros(config.initialCapacity - 1));
        this.table = new Object[expectedCapacity];
        this.threshold = (int) (expectedCapacity * 0.25f);
    }

    /**
     * Counts the node add just created and doubles the table when that count passes threshold and
     * the length is below 2^30. Nodes go to slot i or i + oldCapacity by their cached key hash,
     * while bare elements have their key extracted and hashed again.
     */
    @SuppressWarnings("unchecked")
    public final void resize() {
        if (++usedSlots <= threshold) return;
        final Object oldTable[] = this.table;
        final int oldCapacity = oldTable.length;
        if (oldCapacity >= 1073741824) return;

        final int newCapacity = oldCapacity << 1;
        final int mask = newCapacity - 1;
        final Object newTable[] = new Object[newCapacity];

        int usedSlots = 0;
        for (int i = 0; i < oldCapacity; ++i) {
            final Object oldValue = oldTable[i];
            if (oldValue == null) continue;
            if (oldValue.getClass() != KeyedEntry.class) {
                newTable[config.keyExtractor.apply((E) oldValue).hashCode() & mask] = oldValue;
                continue;
            }

            final KeyedEntry oldEntry = (KeyedEntry) oldValue;

            final int hi = i + oldCapacity;
            // The Tail variable is each half's last node and the Head variable its predecessor,
            // kept so a half left without a terminal can be ended by unwrapping its last node.
            KeyedEntry newLowHead = null, newLowTail = null;
            KeyedEntry newHighHead = null, newHighTail = null;

            // split the chain between the low and the high bucket
            Object obj = oldEntry;
            do {
                if ((((KeyedEntry) obj).hash & mask) == i) {
                    if (newLowTail == null) {
                        newLowTail = newLowHead;
                        newTable[i] = obj;
                    } else {
                        newLowTail.next = obj;
                    }
                    newLowHead = newLowTail;
                    newLowTail = (KeyedEntry) obj;
                } else {
                    if (newHighTail == null) {
                        newHighTail = newHighHead;
                        newTable[hi] = obj;
                    } else {
                        newHighTail.next = obj;
                    }
                    newHighHead = newHighTail;
                    newHighTail = (KeyedEntry) obj;
                }
                ++usedSlots;
                obj = ((KeyedEntry) obj).next;
            } while (obj.getClass() == KeyedEntry.class);

            // the terminal element is stored unwrapped; the other chain's last entry is unwrapped as well
            if ((config.keyExtractor.apply((E) obj).hashCode() & mask) == i) {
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
            // Cancels the count of the node unwrapped above.
            --usedSlots;
        }
        this.table = newTable;
        this.usedSlots = usedSlots;
        this.threshold = (int) (newCapacity * 0.25f);
    }

    /**
     * Returns the element in the lowest-index occupied slot, the head node's value when that slot
     * holds a chain, and throws NoSuchElementException when the set is empty; each call scans from
     * slot 0.
     */
    @SuppressWarnings("unchecked")
    public final E first() {
        for (Object n : this.table) {
            if (n != null) {
                if (n.getClass() == KeyedEntry.class) {
                    var entry = (KeyedEntry) n;
                    return (E) entry.value;
                } else {
                    return (E) n;
                }
            }
        }
        throw new NoSuchElementException();
    }

    /**
     * Returns the stored element whose key equals key, or null; key cannot be null since its
     * hashCode is taken. Nodes are skipped cheaply on a cached-hash mismatch, while the bare
     * terminal is tested with equals alone.
     */
    @SuppressWarnings({ "unchecked" })
    public final E get(K key) {
        final Object t[] = this.table;
        final int hash = key.hashCode();

        final Object n = t[(t.length - 1) & hash];
        if(n == null) return null;
        if(n.getClass() == KeyedEntry.class) {
            var entry = (KeyedEntry)n;
            do {
                if(entry.hash == hash && config.keyExtractor.apply((E)entry.value).equals(key)) return (E) entry.value;
                Object entryNext = entry.next;
                if(entryNext.getClass() == KeyedEntry.class) {
                    entry = (KeyedEntry)entryNext;
                } else {
                    return config.keyExtractor.apply((E)entryNext).equals(key)? (E)entryNext : null;
                }
            } while (true);
        }

        return config.keyExtractor.apply((E) n).equals(key) ? (E)n : null;
    }

    /**
     * Stores value, replacing in place any element with an equal key, so size grows only for a new
     * key. A new key goes bare into an empty slot without resize, or becomes the bucket's new bare
     * terminal with the old terminal wrapped in a node, followed by resize.
     */
    @SuppressWarnings("unchecked")
    public final void add(Object value) {
        var t = this.table;
        var key = config.keyExtractor.apply((E)value);
        var hash = key.hashCode();
        var index = (t.length - 1) & hash;

        var tableEntry = t[index];
        if(tableEntry == null) {
            t[index] = value;
            ++this.size;
            return;
        }

        if(tableEntry.getClass() == KeyedEntry.class) {
            do {
                var candidateEntry = (KeyedEntry)tableEntry;
                if(candidateEntry.hash == hash && config.keyExtractor.apply((E)candidateEntry.value).equals(key)) {
                    candidateEntry.value = value;
                    return;
                }

                Object candidateEntryNext = candidateEntry.next;
                if(candidateEntryNext.getClass() == KeyedEntry.class) {
                    tableEntry = candidateEntryNext;
                    continue;
                }

                // reached the terminal element of the chain
                var nextKey = config.keyExtractor.apply((E)candidateEntryNext);
                // This extracted key serves both the equality test and, through hashCode, the
                // cached hash of the node that wraps the terminal.
                if(nextKey.equals(key)) {
                    candidateEntry.next = value;
                    return;
                }
                // add the element to the list
                candidateEntry.next = new KeyedEntry(candidateEntryNext, nextKey.hashCode(), value);
                ++this.size;
                this.resize();
                return;
            } while (true);
        }

        // A single bare element: an equal key replaces it; otherwise it is wrapped with value as
        // its next, making a two-element chain.
        var nextKey = config.keyExtractor.apply((E)tableEntry);
        if(nextKey.equals(key)) {
            t[index] = value;
            return;
        }
        t[index] = new KeyedEntry(tableEntry, nextKey.hashCode(), value);
        ++this.size;
        this.resize();
    }

    /**
     * Removes the element whose key equals key and does nothing when none does; shrink performs
     * the size decrement, and usedSlots drops first whenever the removal also eliminates a node.
     */
    @SuppressWarnings("unchecked")
    public final void remove(Object key) {
        final var t = this.table;

        var hash = key.hashCode();
        var index = (t.length - 1) & hash;

        final Object n = t[index];
        if(n == null) return;

        if(n.getClass() == KeyedEntry.class) {
            var entry = (KeyedEntry)n;
            if(entry.hash == hash && config.keyExtractor.apply((E)entry.value).equals(key)) {
                t[index] = entry.next;
                --this.usedSlots;
                this.shrink();
                return;
            }else{
                Object entryNext = entry.next;
                if(entryNext.getClass() == KeyedEntry.class) {
                    var prevEntry = entry;
                    do{
                        var curEntry = (KeyedEntry)entryNext;
                        if(curEntry.hash == hash && config.keyExtractor.apply((E)curEntry.value).equals(key)) {
                            prevEntry.next = curEntry.next;
                            --this.usedSlots;
                            this.shrink();
                            return;
                        } else{
                            Object nextEntryNext = curEntry.next;
                            if(nextEntryNext.getClass() == KeyedEntry.class) {
                                prevEntry = curEntry;
                                entryNext = nextEntryNext;
                                continue;
                            }
                            if(config.keyExtractor.apply((E)nextEntryNext).equals(key)) {
                                // Matching terminal: curEntry is replaced by its value, which
                                // becomes the new bare terminal.
                                prevEntry.next = curEntry.value;
                                --this.usedSlots;
                                this.shrink();
                            }
                            return;
                        }
                    }while (true);
                } else {
                    if(config.keyExtractor.apply((E)entryNext).equals(key)) {
                        // The head's value becomes the slot's lone bare element.
                        t[index] = entry.value;
                        --this.usedSlots;
                        this.shrink();
                    }
                    return;
                }
            }
        }

        if (config.keyExtractor.apply((E) n).equals(key)) {
            // A bare element has no node, so only size changes, inside shrink.
            t[index] = null;
            this.shrink();
        }
    }

    /**
     * Lowers size by one and halves the table while size is below threshold and the length exceeds
     * config.initialCapacity; each high slot i folds into i - newCapacity, appending its content
     * to whatever bucket is already there.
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

            System.arraycopy(oldTable, 0, newTable, 0, newCapacity);
            for (int i = newCapacity; i < oldCapacity; i++) {
                final Object m = oldTable[i];
                if (m == null) continue;

                final int j = i - newCapacity;
                final Object n = newTable[j];
                if(n == null) {
                    newTable[j] = m;
                    continue;
                } else if(n.getClass() != KeyedEntry.class) {
                    // A bare element there gets a node with its key hash recomputed, whose next is
                    // the moved content.
                    newTable[j] = new KeyedEntry(n, config.keyExtractor.apply((E)n).hashCode(), m);
                } else {
                    var entry = (KeyedEntry)n;
                    do {
                        Object entryNext = entry.next;
                        if(entryNext.getClass() == KeyedEntry.class) {
                            entry = (KeyedEntry)entryNext;
                        }else{
                            entry.next = new KeyedEntry(entryNext, config.keyExtractor.apply((E)entryNext).hashCode(), m);
                            break;
                        }
                    }while (true);
                }
                // One new node per merge.
                ++usedSlots;
            }
            this.table = newTable;
            this.usedSlots = usedSlots;
            this.threshold = (int) (newCapacity * 0.25f);
        }
    }

}
