/*
 * Concatenates any objects into one string, using StringBuilder.append, which turns each part into
 * text with String.valueOf.
 */
package text;

public final class MessageFormatter {
    private MessageFormatter() {
    }

    /**
     * The parts' string forms joined in order; a null part reads "null".
     */
    public static String join(Object... parts) {
        StringBuilder joined = new StringBuilder();
        for (Object part : parts) {
            joined.append(part);
        }
        return joined.toString();
    }
}
