package app.core;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Both dispatchers are read once at class load and shared by all callers.
 */
public final class SyncGlobals {
   public static final CoroutineDispatcher mainDispatcher;
   public static final CoroutineDispatcher ioDispatcher;

   static {
      mainDispatcher = Dispatchers.getMain();
      // Reading the default dispatcher makes sure it is initialized before the IO one
      CoroutineDispatcher defaultDispatchers = Dispatchers.getDefault();
      ioDispatcher = Dispatchers.getIO();
   }
}
