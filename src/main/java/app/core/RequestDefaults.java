/*
 * Holds the JSON media type shared by backend request bodies; the private constructor stops anyone
 * creating an instance.
 */
package app.core;

import okhttp3.MediaType;

/** What every request of the backend client carries unless it says otherwise. */
public final class RequestDefaults {
    /** The bodies are JSON. */
    public static final MediaType MEDIA_TYPE = MediaType.get("application/json");

    private RequestDefaults() {
    }
}
