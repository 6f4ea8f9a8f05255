/*
 * Holds one Registry built by ModuleDsl.module when the class initializes.
 */
package app.core;

public final class BindingModule {
   public static final Registry module = ModuleDsl.module(false, RegisterHandlersAction.INSTANCE, 1);
}
