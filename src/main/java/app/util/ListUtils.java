/*
 * Null-tolerant list checks: a null list counts as empty and every index is out of bounds for it.
 * The null check comes before size(), so nothing throws.
 */
package app.util;

import java.util.List;

public class ListUtils {

    public static boolean isNotEmpty(List collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(List collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * determines if index beyond bounds
     */
    public static boolean isIndexOutOfBounds(List list, int i) {
        return i < 0 || list == null || i >= list.size();
    }
}
