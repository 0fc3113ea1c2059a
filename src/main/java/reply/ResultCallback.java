/*
 * A successful reply is a one-item list; a failed reply has three items.
 */
package reply;

import java.util.List;

/**
 * The reply that the host hands in with each message; it takes one list: the value, or
 * [code, message, details] on failure.
 */
public interface ResultCallback {
    void onResult(List<?> result);
}
