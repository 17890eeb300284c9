package im.crisp.client.data;

import com.google.gson.annotations.SerializedName;

/**
 * Represents user's employment information, including the job title and role within the company.
 */
@SuppressWarnings("unused")
public final class Employment {

    /**
     * Job title.
     */
    @SerializedName("title")
    public String title;

    /**
     * Job role.
     */
    @SerializedName("role")
    public String role;

    /**
     * Constructs a new Employment object with the specified job title and role.
     *
     * @param title The job title of the user.
     * @param role The job role of the user.
     */
    public Employment(String title, String role) {
        // Both values are stored exactly as passed, including null, with no other state.
        this.title = title;
        this.role = role;
    }

}
