package app.core;

public final class BindingModule {
   /**
    * Built once when the class loads; every reader shares this static instance.
    */
   public static final DiModule module = ModuleDsl.module(false, ModuleDefinitions.instance, 1);
}
