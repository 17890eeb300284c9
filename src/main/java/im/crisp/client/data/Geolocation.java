package im.crisp.client.data;

import com.google.gson.annotations.SerializedName;

/**
 * Represents user's geographical information, including the city and country.
 */
@SuppressWarnings("unused")
public final class Geolocation {

    /**
     * User's city.
     */
    @SerializedName("city")
    public String city;

    /**
     * User's country.
     */
    @SerializedName("country")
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
