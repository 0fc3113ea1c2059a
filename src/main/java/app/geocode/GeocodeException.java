/*
 * Carries the three parts of a failure reply, and passes the message to the superclass too, so
 * getMessage reports it.
 */
package app.geocode;

/**
 * A failure that keeps its own reply: the handler answers it as [code, message, details].
 */
public class GeocodeException extends RuntimeException {
    public final String code;
    public final String message;
    public final Object details;

    public GeocodeException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
