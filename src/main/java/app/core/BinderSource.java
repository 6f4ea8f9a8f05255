package app.core;

/** A service client a remote call (WorkerTask.writeToBinder) is made with. */
public interface BinderSource extends ServiceClient {
}
