/*
 * Success handler used by resolve: it reads a 2xx response body through ApiClient.parseBody and
 * returns what the wrapped parser makes of it.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import okhttp3.Response;

public final class BodyParsingHandlerAlt extends Lambda implements Function1 {

    public BodyParsingHandlerAlt(Function1 parser) {
        super(1);
        this.parser = parser;
    }

    @Override
    public Object invoke(Object o) {
        return ApiClient.parseBody((Response) o, this.parser);
    }

    public final Function1 parser;
}
