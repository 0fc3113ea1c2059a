/*
 * Reads one property of an android.location.Address sent as the first element of a list message
 * and replies through a ResultCallback. The selector fixed at construction picks the property in
 * invoke: values 0 through 18 map to named getters, and every other value reads hasLatitude. Each
 * branch casts the message and calls the getter inside a try. It then sends onResult either the
 * GeocodeResults.of wrapping of the value or a three-element error list. The stored resolver is
 * only null-checked before each read, and no call here uses it for a lookup.
 */
package app.geocode;

import android.location.Address;
import android.util.Log;

import channel.ValueHandler;
import reply.ResultCallback;
import results.GeocodeResults;
import text.MessageFormatter;
import collections.CollectionUtils;
import resolver.AddressResolver;

import java.util.List;
import java.util.Locale;

/**
 * Answers a query for one field of an {@link Address}; the selector picks the field.
 * Failures are answered as a list of error code, message and details.
 */
public final class AddressQueryHandler implements ValueHandler {
    /**
     * Set once per handler instance, and invoke switches on it for every call, so one instance
     * always answers the same property. Values outside 0 to 18 are not rejected; they fall through
     * to the hasLatitude branch.
     */
    public final int selector;
    /**
     * Touched only through getClass() inside each try. A null resolver therefore makes every call
     * answer with a NullPointerException error list instead of a value.
     */
    public final AddressResolver geocoder;

    /**
     * Neither argument is checked here. A null resolver is accepted and only shows up later, as an
     * error reply from invoke.
     */
    public AddressQueryHandler(AddressResolver geocoder, int selector) {
        this.selector = selector;
        this.geocoder = geocoder;
    }

    /**
     * The message must be a List whose element 0 is an Address; for selector 0, element 1 must
     * also be a Long. The casts and get calls sit outside the try, so a message of the wrong shape
     * throws out of invoke and no reply is sent. When they succeed, onResult is called exactly
     * once, with either a success list or an error list.
     */
    @Override
    public final void invoke(Object message, ResultCallback resultCallback) {
        // All twenty branches have the same shape and differ only in the getter they call. Any
        // change to the message parsing or error handling has to be repeated in every branch to
        // keep the replies consistent.
        switch (selector) {
            // Reads one address line at an index chosen by the caller, the only branch that uses a
            // second message element.
            case 0: {
                Object item = ((List) message).get(0);
                Address address = (Address) item;
                Object indexItem = ((List) message).get(1);
                // Unboxing a null element throws NullPointerException here, outside the try. An
                // Integer element fails the cast, because Integer is not Long.
                long index = (Long) indexItem;
                List list;
                try {
                    // Throws NullPointerException when the resolver is null, and the catch below
                    // turns that into an error reply before the address is read.
                    geocoder.getClass();
                    list = GeocodeResults.of(address.getAddressLine((int) index));
                } catch (Throwable error) {
                    // Catching Throwable means Errors as well as exceptions become replies. A
                    // GeocodeException keeps its own code, message and details, in that order.
                    if (error instanceof GeocodeException) {
                        GeocodeException geocodeException = (GeocodeException) error;
                        list = CollectionUtils.asList(geocodeException.code, geocodeException.message, geocodeException.details);
                    } else {
                        // Any other throwable is described by three values: its simple class name
                        // (such as NullPointerException), its toString text, and a details string.
                        // MessageFormatter.join builds the details from the cause and the Android
                        // stack trace text.
                        list = CollectionUtils.asList(error.getClass().getSimpleName(), error.toString(), MessageFormatter.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error)));
                    }
                }
                // Runs outside the try, so an exception thrown by onResult itself is not caught
                // and propagates to the caller of invoke.
                resultCallback.onResult(list);
                break;
            }
            // Answers whether a longitude has been assigned, so a caller can check before asking
            // selector 9 for the value.
            case 1: {
                Object item = ((List) message).get(0);
                Address address = (Address) item;
                List list;
                try {
                    geocoder.getClass();
                    // The boolean goes to GeocodeResults.of as is; no error path applies unless
                    // the resolver is null.
                    list = GeocodeResults.of(address.hasLongitude());
                } catch (Throwable error) {
                    if (error instanceof GeocodeException) {
                        GeocodeException geocodeException = (GeocodeException) error;
                        list = CollectionUtils.asList(geocodeException.code, geocodeException.message, geocodeException.details);
                    } else {
                        list = CollectionUtils.asList(error.getClass().getSimpleName(), error.toString(), MessageFormatter.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error)));
                    }
                }
                resultCallback.onResult(list);
                break;
            }
            // The administrative area getter returns a String that may be null. A null is passed
            // to GeocodeResults.of unchanged and is not reported as an error, as in every String
            // branch below.
            case 2: {
                Object item = ((List) message).get(0);
                Address address = (Address) item;
                List list;
                try {
                    geocoder.getClass();
                    list = GeocodeResults.of(address.getAdminArea());
                } catch (Throwable error) {
                    if (error instanceof GeocodeException) {
                        GeocodeException geocodeException = (GeocodeException) error;
                        list = CollectionUtils.asList(geocodeException.code, geocodeException.message, geocodeException.details);
                    } else {
                        list = CollectionUtils.asList(error.getClass().getSimpleName(), error.toString(), MessageFormatter.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error)));
                    }
                }
                resultCallback.onResult(list);
                break;
            }
            // Country code as stored in the Address, with no normalisation applied here.
            case 3: {
                Object item = ((List) message).get(0);
                Address address = (Address) item;
                List list;
                try {
                    geocoder.getClass();
                    list = GeocodeResults.of(address.getCountryCode());
                } catch (Throwable error) {
                    if (error instanceof GeocodeException) {
                        GeocodeException geocodeException = (GeocodeException) error;
                        list = CollectionUtils.asList(geocodeException.code, geocodeException.message, geocodeException.details);
                    } else {
                        list = CollectionUtils.asList(error.getClass().getSimpleName(), error.toString(), MessageFormatter.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error)));
                    }
                }
                resultCallback.onResult(list);
                break;
            }
            // Country name; like the code above, null when the Address does not hold one.
            case 4: {
                Object item = ((List) message).get(0);
                Address address = (Address) item;
                List list;
                try {
                    geocoder.getClass();
                    list = GeocodeResults.of(address.getCountryName());
                } catch (Throwable error) {
                    if (error instanceof GeocodeException) {
                        GeocodeException geocodeException = (GeocodeException) error;
                        list = CollectionUtils.asList(geocodeException.code, geocodeException.message, geocodeException.details);
                    } else {
                        list = CollectionUtils.asList(error.getClass().getSimpleName(), error.toString(), MessageFormatter.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error)));
                    }
                }
                resultCallback.onResult(list);
                break;
            }
            // Feature name of the Address, passed on unchanged, null included.
            case 5: {
                Object item = ((List) message).get(0);
                Address address = (Address) item;
                List list;
                try {
                    geocoder.getClass();
                    list = GeocodeResults.of(address.getFeatureName());
                } catch (Throwable error) {
                    if (error instanceof GeocodeException) {
                        GeocodeException geocodeException = (GeocodeException) error;
                        list = CollectionUtils.asList(geocodeException.code, geocodeException.message, geocodeException.details);
                    } else {
                        list = CollectionUtils.asList(error.getClass().getSimpleName(), error.toString(), MessageFormatter.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error)));
                    }
                }
                resultCallback.onResult(list);
                break;
            }
            // Under the Android API, getLatitude throws IllegalStateException when no latitude has
            // been assigned. The catch then answers with an error list headed
            // IllegalStateException rather than a number, which is why the default branch's
            // hasLatitude check exists.
            case 6: {
                Object item = ((List) message).get(0);
                Address address = (Address) item;
                List list;
                try {
                    geocoder.getClass();
                    list = GeocodeResults.of(address.getLatitude());
                } catch (Throwable error) {
                    if (error instanceof GeocodeException) {
                        GeocodeException geocodeException = (GeocodeException) error;
                        list = CollectionUtils.asList(geocodeException.code, geocodeException.message, geocodeException.details);
                    } else {
                        list = CollectionUtils.asList(error.getClass().getSimpleName(), error.toString(), MessageFormatter.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error)));
                    }
                }
                resultCallback.onResult(list);
                break;
            }
            // The only branch that refuses a null value instead of forwarding it.
            case 7: {
                Object item = ((List) message).get(0);
                Address address = (Address) item;
                List list;
                try {
                    geocoder.getClass();
                    Locale locale = address.getLocale();
                    // getClass() throws NullPointerException for a missing Locale, so a null
                    // Locale becomes an error reply rather than a null success value.
                    locale.getClass();
                    list = GeocodeResults.of(locale);
                } catch (Throwable error) {
                    if (error instanceof GeocodeException) {
                        GeocodeException geocodeException = (GeocodeException) error;
                        list = CollectionUtils.asList(geocodeException.code, geocodeException.message, geocodeException.details);
                    } else {
                        list = CollectionUtils.asList(error.getClass().getSimpleName(), error.toString(), MessageFormatter.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error)));
                    }
                }
                resultCallback.onResult(list);
                break;
            }
            // Locality, forwarded as the possibly null String the getter returns.
            case 8: {
                Object item = ((List) message).get(0);
                Address address = (Address) item;
                List list;
                try {
                    geocoder.getClass();
                    list = GeocodeResults.of(address.getLocality());
                } catch (Throwable error) {
                    if (error instanceof GeocodeException) {
                        GeocodeException geocodeException = (GeocodeException) error;
                        list = CollectionUtils.asList(geocodeException.code, geocodeException.message, geocodeException.details);
                    } else {
                        list = CollectionUtils.asList(error.getClass().getSimpleName(), error.toString(), MessageFormatter.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error)));
                    }
                }
                resultCallback.onResult(list);
                break;
            }
            // Longitude follows the same rule as latitude: when none has been assigned, the getter
            // throws IllegalStateException and the reply is an error list. Callers can guard with
            // selector 1 first.
            case 9: {
                Object item = ((List) message).get(0);
                Address address = (Address) item;
                List list;
                try {
                    geocoder.getClass();
                    list = GeocodeResults.of(address.getLongitude());
                } catch (Throwable error) {
                    if (error instanceof GeocodeException) {
                        GeocodeException geocodeException = (GeocodeException) error;
                        list = CollectionUtils.asList(geocodeException.code, geocodeException.message, geocodeException.details);
                    } else {
                        list = CollectionUtils.asList(error.getClass().getSimpleName(), error.toString(), MessageFormatter.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error)));
                    }
                }
                resultCallback.onResult(list);
                break;
            }
            // Reports how many address lines exist, in the form needed to drive selector 0.
            case 10: {
                Object item = ((List) message).get(0);
                Address address = (Address) item;
                List list;
                try {
                    geocoder.getClass();
                    list = GeocodeResults.of((long) address.getMaxAddressLineIndex());
                } catch (Throwable error) {
                    if (error instanceof GeocodeException) {
                        GeocodeException geocodeException = (GeocodeException) error;
                        list = CollectionUtils.asList(geocodeException.code, geocodeException.message, geocodeException.details);
                    } else {
                        list = CollectionUtils.asList(error.getClass().getSimpleName(), error.toString(), MessageFormatter.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error)));
                    }
                }
                resultCallback.onResult(list);
                break;
            }
            // Phone number of the Address, null when unset.
            case 11: {
                Object item = ((List) message).get(0);
                Address address = (Address) item;
                List list;
                try {
                    geocoder.getClass();
                    list = GeocodeResults.of(address.getPhone());
                } catch (Throwable error) {
                    if (error instanceof GeocodeException) {
                        GeocodeException geocodeException = (GeocodeException) error;
                        list = CollectionUtils.asList(geocodeException.code, geocodeException.message, geocodeException.details);
                    } else {
                        list = CollectionUtils.asList(error.getClass().getSimpleName(), error.toString(), MessageFormatter.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error)));
                    }
                }
                resultCallback.onResult(list);
                break;
            }
            // Postal code, forwarded unchanged.
            case 12: {
                Object item = ((List) message).get(0);
                Address address = (Address) item;
                List list;
                try {
                    geocoder.getClass();
                    list = GeocodeResults.of(address.getPostalCode());
                } catch (Throwable error) {
                    if (error instanceof GeocodeException) {
                        GeocodeException geocodeException = (GeocodeException) error;
                        list = CollectionUtils.asList(geocodeException.code, geocodeException.message, geocodeException.details);
                    } else {
                        list = CollectionUtils.asList(error.getClass().getSimpleName(), error.toString(), MessageFormatter.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error)));
                    }
                }
                resultCallback.onResult(list);
                break;
            }
            // Premises, forwarded unchanged, null included.
            case 13: {
                Object item = ((List) message).get(0);
                Address address = (Address) item;
                List list;
                try {
                    geocoder.getClass();
                    list = GeocodeResults.of(address.getPremises());
                } catch (Throwable error) {
                    if (error instanceof GeocodeException) {
                        GeocodeException geocodeException = (GeocodeException) error;
                        list = CollectionUtils.asList(geocodeException.code, geocodeException.message, geocodeException.details);
                    } else {
                        list = CollectionUtils.asList(error.getClass().getSimpleName(), error.toString(), MessageFormatter.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error)));
                    }
                }
                resultCallback.onResult(list);
                break;
            }
            // Sub-administrative area, forwarded unchanged.
            case 14: {
                Object item = ((List) message).get(0);
                Address address = (Address) item;
                List list;
                try {
                    geocoder.getClass();
                    list = GeocodeResults.of(address.getSubAdminArea());
                } catch (Throwable error) {
                    if (error instanceof GeocodeException) {
                        GeocodeException geocodeException = (GeocodeException) error;
                        list = CollectionUtils.asList(geocodeException.code, geocodeException.message, geocodeException.details);
                    } else {
                        list = CollectionUtils.asList(error.getClass().getSimpleName(), error.toString(), MessageFormatter.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error)));
                    }
                }
                resultCallback.onResult(list);
                break;
            }
            // Sub-locality, forwarded unchanged.
            case 15: {
                Object item = ((List) message).get(0);
                Address address = (Address) item;
                List list;
                try {
                    geocoder.getClass();
                    list = GeocodeResults.of(address.getSubLocality());
                } catch (Throwable error) {
                    if (error instanceof GeocodeException) {
                        GeocodeException geocodeException = (GeocodeException) error;
                        list = CollectionUtils.asList(geocodeException.code, geocodeException.message, geocodeException.details);
                    } else {
                        list = CollectionUtils.asList(error.getClass().getSimpleName(), error.toString(), MessageFormatter.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error)));
                    }
                }
                resultCallback.onResult(list);
                break;
            }
            // Sub-thoroughfare, forwarded unchanged, null included.
            case 16: {
                Object item = ((List) message).get(0);
                Address address = (Address) item;
                List list;
                try {
                    geocoder.getClass();
                    list = GeocodeResults.of(address.getSubThoroughfare());
                } catch (Throwable error) {
                    if (error instanceof GeocodeException) {
                        GeocodeException geocodeException = (GeocodeException) error;
                        list = CollectionUtils.asList(geocodeException.code, geocodeException.message, geocodeException.details);
                    } else {
                        list = CollectionUtils.asList(error.getClass().getSimpleName(), error.toString(), MessageFormatter.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error)));
                    }
                }
                resultCallback.onResult(list);
                break;
            }
            // Thoroughfare, forwarded unchanged.
            case 17: {
                Object item = ((List) message).get(0);
                Address address = (Address) item;
                List list;
                try {
                    geocoder.getClass();
                    list = GeocodeResults.of(address.getThoroughfare());
                } catch (Throwable error) {
                    if (error instanceof GeocodeException) {
                        GeocodeException geocodeException = (GeocodeException) error;
                        list = CollectionUtils.asList(geocodeException.code, geocodeException.message, geocodeException.details);
                    } else {
                        list = CollectionUtils.asList(error.getClass().getSimpleName(), error.toString(), MessageFormatter.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error)));
                    }
                }
                resultCallback.onResult(list);
                break;
            }
            // URL stored on the Address, forwarded as a String or null.
            case 18: {
                Object item = ((List) message).get(0);
                Address address = (Address) item;
                List list;
                try {
                    geocoder.getClass();
                    list = GeocodeResults.of(address.getUrl());
                } catch (Throwable error) {
                    if (error instanceof GeocodeException) {
                        GeocodeException geocodeException = (GeocodeException) error;
                        list = CollectionUtils.asList(geocodeException.code, geocodeException.message, geocodeException.details);
                    } else {
                        list = CollectionUtils.asList(error.getClass().getSimpleName(), error.toString(), MessageFormatter.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error)));
                    }
                }
                resultCallback.onResult(list);
                break;
            }
            // Catches every selector not listed, including negatives and values above 18. For
            // example, selector 19 and selector -1 both answer whether a latitude has been
            // assigned.
            default: {
                Object item = ((List) message).get(0);
                Address address = (Address) item;
                List list;
                try {
                    geocoder.getClass();
                    // Unlike getLatitude, hasLatitude does not throw when the value is unset; it
                    // returns false.
                    list = GeocodeResults.of(address.hasLatitude());
                } catch (Throwable error) {
                    if (error instanceof GeocodeException) {
                        GeocodeException geocodeException = (GeocodeException) error;
                        list = CollectionUtils.asList(geocodeException.code, geocodeException.message, geocodeException.details);
                    } else {
                        list = CollectionUtils.asList(error.getClass().getSimpleName(), error.toString(), MessageFormatter.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error)));
                    }
                }
                // The last reply point. As in every branch, it runs once per successful parse and
                // after the try has settled on a success or error list.
                resultCallback.onResult(list);
                break;
            }
        }
    }
}
