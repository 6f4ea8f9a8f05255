package app.core;

/** The DAO type that {@link StyleHolder} implements and the database hands out as serialCodec(). No caller uses it. */
public interface SerialCodecDao {
}
