/*
 * Container factory run with a Scope and FactoryArgs; each invoke resolves a DependencyTypeSix and
 * a StateListener from that scope and passes both to a new StateTracker.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class StateTrackerFactory extends Lambda implements Function2 {
   public static final StateTrackerFactory instance = new StateTrackerFactory();

   public StateTrackerFactory() {
      super(2);
   }

   @Override
   public Object invoke(Object o, Object o1) {
      // Both casts throw ClassCastException if the container passes arguments of other types.
      Scope $this$factory = (Scope)o;
      FactoryArgs it = (FactoryArgs)o1;
      // Builds a StateTracker, not a StateListener, from a DependencyTypeSix and the scope's
      // StateListener binding.
      return new StateTracker((DependencyTypeSix)$this$factory.get(Keys.keyOf(DependencyTypeSix.class), null, null), (StateListener)$this$factory.get(Keys.keyOf(StateListener.class), null, null));
   }
}
