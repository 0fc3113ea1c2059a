/*
 * Wraps a success value in an immutable one-item list, which is the shape the reply callback
 * expects.
 */
package results;

import java.util.Collections;
import java.util.List;

/**
 * Makes the success reply.
 */
public final class GeocodeResults {
    private GeocodeResults() {
    }

    /**
     * A one-item list holding the value; a null value is kept, as an unset field is a success.
     */
    public static List<Object> of(Object value) {
        return Collections.singletonList(value);
    }
}
