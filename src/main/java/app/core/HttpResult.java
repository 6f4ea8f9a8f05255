/*
 * Nothing here closes or disconnects the connection, so whoever reads the status and body is the
 * one to release it.
 */
package app.core;

import java.net.HttpURLConnection;

/** The answer to a GET: the connection, still open, to read the status and body from. */
public final class HttpResult {
    public final HttpURLConnection connection;

    public HttpResult(HttpURLConnection connection) {
        this.connection = connection;
    }
}
