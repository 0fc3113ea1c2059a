/*
 * Builds one UK address with two lines, a latitude, locality, postal code and country code. It
 * then asks a fresh handler about it for every selector from 0 to 19, always with index 1, and
 * prints each reply.
 */
import android.location.Address;

import app.geocode.AddressQueryHandler;
import resolver.AddressResolver;

import java.util.Arrays;
import java.util.Locale;

/**
 * Plays the host's part: it stands in for the host's message channel, asks every selector about
 * one address and prints each reply.
 */
public class AddressQueryExample {
    public static void main(String[] args) {
        Address address = new Address(Locale.UK);
        address.setAddressLine(0, "10 Downing Street");
        address.setAddressLine(1, "London SW1A 2AA");
        address.setLatitude(51.5034);
        address.setLocality("London");
        address.setPostalCode("SW1A 2AA");
        address.setCountryCode("GB");
        for (int selector = 0; selector <= 19; selector++) {
            // The reply lambda needs an effectively final copy, because the loop variable itself
            // keeps changing.
            int asked = selector;
            new AddressQueryHandler(new AddressResolver(), selector)
                    .invoke(Arrays.asList(address, 1L), reply -> System.out.println(asked + ": " + reply));
        }
    }
}
