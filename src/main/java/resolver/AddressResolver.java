package resolver;

/**
 * The resolver that each handler is built with; the handler only checks that it is there.
 */
public class AddressResolver {
}
