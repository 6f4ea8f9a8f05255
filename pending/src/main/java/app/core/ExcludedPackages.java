package app.core;

/**
 * Supplies the packages whose icons are rendered without the app badge.
 */
public final class ExcludedPackages extends LambdaBase implements Resolver {
   public static final ExcludedPackages INSTANCE = new ExcludedPackages();

   public ExcludedPackages() {
      super(0);
   }

   @Override
   public Object getPackages() {
      // These packages skip the app badge in renderIcon, matched by exact package name.
      return Delay.toSet(new String[]{"rk.android.app.shortcutmaker", "rk.android.app.themedicons"});
   }
}
