package im.crisp.client.data;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

/**
 * Represents a session event that can be pushed into the user session.
 */
@SuppressWarnings("unused")
public final class SessionEvent {

    /**
     * Event text
     */
    @SerializedName("text")
    public final String text;

    /**
     * Event color
     */
    @SerializedName("color")
    public final Color color;

    /**
     * Event associated metadata in JSON format
     */
    @SerializedName("data")
    public final JsonObject data = new JsonObject();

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
        data.addProperty(key, value);
    }

    /**
     * Sets an integer value in the session data.
     *
     * @param key   The key to set.
     * @param value The integer value to set.
     */
    public final void setInt(String key, int value) {
        data.addProperty(key, value);
    }

    /**
     * Sets a string value in the session data.
     *
     * @param key   The key to set.
     * @param value The string value to set.
     */
    public final void setString(String key, String value) {
        data.addProperty(key, value);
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
        @SerializedName("black") BLACK,

        /**
         * Blue color.
         */
        @SerializedName("blue") BLUE,

        /**
         * Brown color.
         */
        @SerializedName("brown") BROWN,

        /**
         * Green color.
         */
        @SerializedName("green") GREEN,

        /**
         * Grey color.
         */
        @SerializedName("grey") GREY,

        /**
         * Orange color.
         */
        @SerializedName("orange") ORANGE,

        /**
         * Pink color.
         */
        @SerializedName("pink") PINK,

        /**
         * Purple color.
         */
        @SerializedName("purple") PURPLE,

        /**
         * Red color.
         */
        @SerializedName("red") RED,

        /**
         * Yellow color.
         */
        @SerializedName("yellow") YELLOW

    }

}
