/*
 * Gson fills msg from the answer's "msg" key; it stays null when the key is absent.
 */
package app.core.ui.wallet.model;

/**
 * The backend's answer to the active-status request.
 */
public class ActiveStatusResponse {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
