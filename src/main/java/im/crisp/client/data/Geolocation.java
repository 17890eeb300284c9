package im.crisp.client.data;

import f.l.e.c0.b;

/**
 * Represents user's geographical information, including the city and country.
 */
@SuppressWarnings("unused")
public final class Geolocation {

    /**
     * User's city.
     */
    @b("city")
    public String city;

    /**
     * User's country.
     */
    @b("country")
    public String country;

    /**
     * Constructs a new Geolocation object with the specified city and country.
     *
     * @param city The city of the user.
     * @param country The country of the user.
     */
    public Geolocation(String city, String country) {
        // Both values are stored exactly as passed, including null, with no other state.
        this.city = city;
        this.country = country;
    }
}
