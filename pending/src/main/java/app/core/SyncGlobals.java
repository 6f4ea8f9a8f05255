package app.core;

/**
 * Both dispatchers are read once at class load and shared by all callers.
 */
public final class SyncGlobals {
   public static final TaskContext mainDispatcher;
   public static final TaskContext ioDispatcher;

   static {
      MainDispatchers main = MainDispatchers.Main;
      mainDispatcher = main;
      // Reading the default dispatcher makes sure it is initialized before the IO one
      DefaultDispatchers defaultDispatchers = DefaultDispatchers.Default;
      ioDispatcher = IoDispatchers.IO;
   }
}
