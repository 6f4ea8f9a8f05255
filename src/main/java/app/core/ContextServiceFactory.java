/*
 * Creates a ContextService from the Context, ListenerHub and MessageSink resolved through the
 * Scope given to invoke, each by class key with null extras.
 */
package app.core;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ContextServiceFactory extends Lambda implements Function2 {
   public static final ContextServiceFactory instance = new ContextServiceFactory();

   public ContextServiceFactory() {
      // Arity 2 matches invoke's two arguments: the resolving scope and the call's parameters.
      super(2);
   }

   @Override
   public Object invoke(Object o, Object o1) {
      Scope $this$single = (Scope)o;
      FactoryArgs it = (FactoryArgs)o1;
      // WeatherRepositoryFactory requests ListenerHub and MessageSink with these same keys.
      return new ContextService((Context)$this$single.get(Keys.keyOf(Context.class), null, null), (ListenerHub)$this$single.get(Keys.keyOf(ListenerHub.class), null, null), (MessageSink)$this$single.get(Keys.keyOf(MessageSink.class), null, null));
   }
}
