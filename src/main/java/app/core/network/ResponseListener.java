/*
 * Every method defaults to doing nothing; onResponse gets the parsed body as an Object for the
 * caller to cast.
 */
package app.core.network;

/**
 * What a backend request reports; a caller overrides what it needs.
 */
public interface ResponseListener {
    default void onStart() {
    }

    default void onFinish() {
    }

    default void onResponse(Object object) {
    }

    default void onError(String msg) {
    }

    default void onConnectionError() {
    }
}
