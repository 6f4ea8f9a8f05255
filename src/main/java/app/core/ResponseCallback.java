/*
 * Single-method callback receiving a response's URL, status, error, body and headers.
 */
package app.core;

import java.util.Map;

public interface ResponseCallback {
    void onComplete(String url, int statusCode, Throwable error, byte[] body, Map responseHeaders);
}
