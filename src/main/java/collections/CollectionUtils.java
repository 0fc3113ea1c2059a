/*
 * Wraps varargs in a fixed-size list backed by the array, keeping their order and any nulls.
 */
package collections;

import java.util.Arrays;
import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * The items as a list, in order; items may be null.
     */
    public static List<Object> asList(Object... items) {
        return Arrays.asList(items);
    }
}
