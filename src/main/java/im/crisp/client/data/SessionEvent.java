package im.crisp.client.data;

import f.l.e.c0.b;
import f.l.e.t;

/**
 * Represents a session event that can be pushed into the user session.
 */
@SuppressWarnings("unused")
public final class SessionEvent {

    /**
     * Event text
     */
    @b("text")
    public final String text;

    /**
     * Event color
     */
    @b("color")
    public final Color color;

    /**
     * Event associated metadata in JSON format
     */
    @b("data")
    public final t data = new t();

    /**
     * Creates a new session event with the specified text and color.
     *
     * @param text  The text content of the session event.
     * @param color The color associated with the session event.
     */
    public SessionEvent(String text, Color color) {
        // Text and color are fixed. Data stays mutable through the setters below, and a buffered
        // event is held by reference, so changes made before the flush are still sent.
        this.text = text;
        this.color = color;
    }

    /**
     * Sets a boolean value in the session data.
     *
     * @param key   The key to set.
     * @param value The boolean value to set.
     */
    public final void setBool(String key, boolean value) {
        // All three setters write into the single data object created with the event.
        data.n(key, value);
    }

    /**
     * Sets an integer value in the session data.
     *
     * @param key   The key to set.
     * @param value The integer value to set.
     */
    public final void setInt(String key, int value) {
        data.p(key, value);
    }

    /**
     * Sets a string value in the session data.
     *
     * @param key   The key to set.
     * @param value The string value to set.
     */
    public final void setString(String key, String value) {
        data.q(key, value);
    }

    /**
     * Enumeration representing different colors that can be associated with a session event.
     *
     * @see SessionEvent
     */
    public enum Color {

        /**
         * Black color.
         */
        @b("black") BLACK,

        /**
         * Blue color.
         */
        @b("blue") BLUE,

        /**
         * Brown color.
         */
        @b("brown") BROWN,

        /**
         * Green color.
         */
        @b("green") GREEN,

        /**
         * Grey color.
         */
        @b("grey") GREY,

        /**
         * Orange color.
         */
        @b("orange") ORANGE,

        /**
         * Pink color.
         */
        @b("pink") PINK,

        /**
         * Purple color.
         */
        @b("purple") PURPLE,

        /**
         * Red color.
         */
        @b("red") RED,

        /**
         * Yellow color.
         */
        @b("yellow") YELLOW

    }

}
