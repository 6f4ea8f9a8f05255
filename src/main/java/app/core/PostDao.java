package app.core;

/** DAO of the Post table. No caller asks it for anything. */
public interface PostDao {
}
