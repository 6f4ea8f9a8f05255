package app.core;

/** What AbstractSerialCodec.setOptions takes; nothing reads a member of it. */
public final class CodecOptions {
}
