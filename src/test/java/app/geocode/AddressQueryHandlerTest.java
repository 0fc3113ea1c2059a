/*
 * Runs the handler under Robolectric, so that real Address objects work on the JVM, and checks the
 * single reply for each selector. Every check goes through ask. A success reply is a one-item
 * list. A failure reply has three items: the exception's simple class name, a text that starts
 * with its full class name, and details that start with the cause.
 */
package app.geocode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Address;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import resolver.AddressResolver;

@RunWith(RobolectricTestRunner.class)
public class AddressQueryHandlerTest {
    /**
     * When a failure has no cause, its details must start with this prefix; the stack trace
     * follows it.
     */
    private static final String NO_CAUSE = "Cause: null, Stacktrace: ";

    /** Invokes a handler as the host does and returns its one reply. */
    private static List<?> ask(AddressResolver resolver, int selector, Object... message) {
        List<List<?>> replies = new ArrayList<>();
        new AddressQueryHandler(resolver, selector).invoke(Arrays.asList(message), replies::add);
        // The handler must answer exactly once per message, neither dropping nor repeating its
        // reply.
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    private static List<?> ask(int selector, Address address) {
        return ask(new AddressResolver(), selector, address);
    }

    private static Address twoLines() {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "1 Main St");
        address.setAddressLine(1, "Springfield");
        return address;
    }

    @Test
    public void addressLineAnswersTheLineAtTheIndex() {
        assertEquals(Arrays.asList("Springfield"), ask(new AddressResolver(), 0, twoLines(), 1L));
    }

    @Test
    public void lineIndexPastTheLastIsNullAndKeepsItsLow32Bits() {
        // Index 2 is one past the last line, and it answers null rather than failing.
        assertEquals(Arrays.asList((Object) null), ask(new AddressResolver(), 0, twoLines(), 2L));
        // 4294967296 is 2^32; its low 32 bits are all zero, so the lookup uses index 0 and answers
        // the first line.
        assertEquals(Arrays.asList("1 Main St"), ask(new AddressResolver(), 0, twoLines(), 4294967296L));
    }

    @Test
    public void negativeLineIndexAnswersIllegalArgument() {
        // A negative index fails with no cause, so its details start with NO_CAUSE.
        List<?> reply = ask(new AddressResolver(), 0, twoLines(), -1L);
        assertEquals(3, reply.size());
        assertEquals("IllegalArgumentException", reply.get(0));
        assertTrue(((String) reply.get(1)).startsWith("java.lang.IllegalArgumentException"));
        assertTrue(((String) reply.get(2)).startsWith(NO_CAUSE));
    }

    @Test
    public void textFieldsAnswerTheirValueOrNullWhenUnset() {
        Address address = new Address(Locale.US);
        address.setAdminArea("2");
        address.setCountryCode("3");
        address.setCountryName("4");
        address.setFeatureName("5");
        address.setLocality("8");
        address.setPhone("11");
        address.setPostalCode("12");
        address.setPremises("13");
        address.setSubAdminArea("14");
        address.setSubLocality("15");
        address.setSubThoroughfare("16");
        address.setThoroughfare("17");
        address.setUrl("18");
        // Each field holds its own selector's number as text, so one loop checks every field
        // against a set address and against an empty one.
        for (int selector : new int[] {2, 3, 4, 5, 8, 11, 12, 13, 14, 15, 16, 17, 18}) {
            assertEquals(Arrays.asList(String.valueOf(selector)), ask(selector, address));
            assertEquals(Arrays.asList((Object) null), ask(selector, new Address(Locale.US)));
        }
    }

    @Test
    public void coordinatesAnswerTheirValueAndWhetherTheyAreSet() {
        Address address = new Address(Locale.US);
        // Selectors 1 and 19 answer false on a fresh address and true once latitude and longitude
        // are set; selector -1 answers true as well.
        assertEquals(Arrays.asList(false), ask(1, address));
        assertEquals(Arrays.asList(false), ask(19, address));
        address.setLatitude(51.5);
        address.setLongitude(-0.1);
        assertEquals(Arrays.asList(true), ask(1, address));
        assertEquals(Arrays.asList(true), ask(19, address));
        assertEquals(Arrays.asList(true), ask(-1, address));
        assertEquals(Arrays.asList(51.5), ask(6, address));
        assertEquals(Arrays.asList(-0.1), ask(9, address));
    }

    @Test
    public void unsetCoordinatesAnswerIllegalState() {
        // Reading a coordinate that was never set fails with IllegalStateException rather than
        // giving a default value.
        for (int selector : new int[] {6, 9}) {
            List<?> reply = ask(selector, new Address(Locale.US));
            assertEquals(3, reply.size());
            assertEquals("IllegalStateException", reply.get(0));
            assertTrue(((String) reply.get(2)).startsWith(NO_CAUSE));
        }
    }

    @Test
    public void localeAnswersTheLocale() {
        assertEquals(Arrays.asList(Locale.FRANCE), ask(7, new Address(Locale.FRANCE)));
    }

    @Test
    public void nullLocaleAnswersNullPointer() {
        // A null locale makes selector 7 fail rather than answer null.
        List<?> reply = ask(7, new Address(null));
        assertEquals(3, reply.size());
        assertEquals("NullPointerException", reply.get(0));
    }

    @Test
    public void lastLineIndexAnswersALong() {
        // The last index comes back as a long: 1 for two lines and -1 when no line is set.
        assertEquals(Arrays.asList(1L), ask(10, twoLines()));
        assertEquals(Arrays.asList(-1L), ask(10, new Address(Locale.US)));
    }

    @Test
    public void nullResolverAnswersNullPointerForEverySelector() {
        // With a null resolver, every selector from -1 to 19 answers NullPointerException, even
        // the line lookup with a valid index.
        for (int selector = -1; selector <= 19; selector++) {
            List<?> reply = ask(null, selector, twoLines(), 0L);
            assertEquals(3, reply.size());
            assertEquals("NullPointerException", reply.get(0));
            assertTrue(((String) reply.get(1)).startsWith("java.lang.NullPointerException"));
            assertTrue(((String) reply.get(2)).startsWith(NO_CAUSE + "java.lang.NullPointerException"));
        }
    }

    @Test
    public void geocodeExceptionAnswersItsOwnCodeMessageAndDetails() {
        Object details = new Object();
        // Throwing from getLocality, which selector 8 reads, drives the handler's GeocodeException
        // path.
        Address failing = new Address(Locale.US) {
            @Override
            public String getLocality() {
                throw new GeocodeException("NOT_FOUND", "no locality", details);
            }
        };
        // The reply is exactly the exception's three fields, and details is the same object,
        // compared by identity.
        assertEquals(Arrays.asList("NOT_FOUND", "no locality", details), ask(8, failing));
    }
}
