/*
 * Success handler used by fetch: it reads the whole 2xx body as a string, turns a missing body
 * into InvalidServerResponse and a read failure into ServerConnectionException, then passes the
 * text to the wrapped parser.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import okhttp3.Response;
import okhttp3.ResponseBody;

import dralalio.launcher.util.InvalidServerResponse;
import dralalio.launcher.util.ServerConnectionException;

import java.io.IOException;

public final class BodyStringParser extends Lambda implements Function1 {

    public BodyStringParser(Function1 parser) {
        super(1);
        this.parser = parser;
    }

    @Override
    public Object invoke(Object o) {
        Response response = (Response) o;
        String body = null;
        try {
            final ResponseBody responseBody = response.body();
            if (responseBody != null) {
                body = responseBody.string();
            }
            if (body == null) {
                throw ApiClient.sneakyThrow(new InvalidServerResponse(null, "empty response body"));
            }
        } catch (final IOException exception) {
            throw ApiClient.sneakyThrow(new ServerConnectionException(exception));
        }
        // The parser runs outside the try, so its own exceptions, such as query's
        // InvalidServerResponse, pass through unwrapped.
        return parser.invoke(body);
    }

    public final Function1 parser;
}
