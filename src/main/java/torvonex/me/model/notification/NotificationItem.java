/*
 * A plain data holder that Gson fills from a push payload's fields and turns back into JSON for
 * storage. Field names double as JSON keys, so renaming one changes both the payload it reads and
 * the rows already stored.
 */
package torvonex.me.model.notification;

import com.google.gson.Gson;

/**
 * A push message's data fields, as Gson reads them from the payload map, plus its read flag and
 * receive time.
 */
public class NotificationItem {
    private String title;
    private String message;
    private String img;
    private String icon;
    /**
     * The underscore is kept because Gson maps the payload key action_link to a field by its exact
     * name.
     */
    private String action_link;
    /**
     * Payloads do not set read or createAt, so they stay false and 0 until the setters run.
     */
    private boolean read;
    private long createAt;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImg() {
        return img;
    }

    public String getIcon() {
        return icon;
    }

    public String getAction_link() {
        return action_link;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    /**
     * The item as JSON, as it is stored in the "noti" column.
     */
    @Override
    public String toString() {
        // Gson writes every non-null field, so the stored JSON also carries read and createAt.
        return new Gson().toJson(this);
    }
}
