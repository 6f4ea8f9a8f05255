package app.core;

/** What AbstractSerialCodec.createBuilder() makes; nothing calls a member of it. */
public interface ValueBuilder {
}
