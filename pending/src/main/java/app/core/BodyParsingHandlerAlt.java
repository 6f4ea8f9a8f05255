package app.core;

/**
 * Reads a 2xx body as text for the success parser in resolve.
 */
public final class BodyParsingHandlerAlt extends BaseFactory2 implements Function1 {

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
