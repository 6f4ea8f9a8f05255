package app.core;

/** What AbstractSerialCodec.setListener takes; nothing calls a member of it. */
public interface ChangeListener {
}
