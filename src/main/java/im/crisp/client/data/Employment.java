package im.crisp.client.data;

import f.l.e.c0.b;

/**
 * Represents user's employment information, including the job title and role within the company.
 */
@SuppressWarnings("unused")
public final class Employment {

    /**
     * Job title.
     */
    @b("title")
    public String title;

    /**
     * Job role.
     */
    @b("role")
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
