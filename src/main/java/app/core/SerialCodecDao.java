package app.core;

/** The DAO type that {@link StyleHolder} implements and the database hands out as serialCodec(). No caller uses it yet. */
public interface SerialCodecDao {
}
