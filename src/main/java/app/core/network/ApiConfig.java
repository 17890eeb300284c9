/*
 * Holds the backend base URL, read once from the torvonex.baseUrl system property at class load.
 */
package app.core.network;

/**
 * Where the backend is; runs and tests point it at a server on this machine.
 */
public class ApiConfig {
    public static String baseUrl = System.getProperty("torvonex.baseUrl", "https://app.example");
}
