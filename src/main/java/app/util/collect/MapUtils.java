/*
 * Map helpers that use ConcurrentMap's atomic operations where the map has them.
 */
package app.util.collect;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;

public final class MapUtils {
    /**
     * getClass throws NullPointerException on a null map first. The result is the previous value,
     * or null when this value was inserted.
     */
    public static <K, V> Object putIfAbsentOrGet(ConcurrentMap<K, V> map, K key, V value) {
        map.getClass();
        return map.putIfAbsent(key, value);
    }

    public static <K, V> boolean removeIfEquals(Map<K, V> map, Object key, Object value) {
        map.getClass();
        if (map instanceof ConcurrentMap) {
            return ((ConcurrentMap) map).remove(key, value);
        }

        V currValue = map.get(key);
        boolean hasUnwantedValue = currValue == value || (currValue != null && currValue.equals(value));
        if (!hasUnwantedValue) {
            return false;
        }

        // A null stored value and a missing key both read as null; containsKey tells them apart,
        // so an absent key is never reported as removed.
        if (currValue == null && !map.containsKey(key)) {
            return false;
        }

        map.remove(key);
        return true;
    }
}
