package im.crisp.client.data;

import com.google.gson.annotations.SerializedName;

import java.net.URL;

/**
 * Represents a user's company details, including employment and geolocation information.
 */
@SuppressWarnings("unused")
public final class Company {

    /**
     * Represents the user's company name.
     */
    @SerializedName("name")
    public String name;

    /**
     * Represents the user's company URL.
     */
    @SerializedName("url")
    public URL url;

    /**
     * Company description.
     */
    @SerializedName("companyDescription")
    public String companyDescription;

    /**
     * Represents user's employment information within the company.
     */
    @SerializedName("employment")
    public Employment employment;

    /**
     * Represents user's geolocation information.
     */
    @SerializedName("geolocation")
    public Geolocation geolocation;

    /**
     * Constructs a new Company object with the provided details.
     *
     * @param name       The user's company name.
     * @param url        The user's company URL.
     * @param companyDescription The company description.
     * @param employment The user's employment information within the company.
     * @param geolocation The user's geolocation information.
     */
    public Company(String name, URL url, String companyDescription, Employment employment, Geolocation geolocation) {
        // References are stored without checks, so every field may be null.
        this.name = name;
        this.url = url;
        this.companyDescription = companyDescription;
        this.employment = employment;
        this.geolocation = geolocation;
    }

}
