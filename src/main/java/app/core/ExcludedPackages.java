package app.core;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the packages whose icons are rendered without the app badge.
 */
public final class ExcludedPackages extends Lambda implements Function0 {
   public static final ExcludedPackages INSTANCE = new ExcludedPackages();

   public ExcludedPackages() {
      super(0);
   }

   @Override
   public Object invoke() {
      // These packages skip the app badge in renderIcon, matched by exact package name.
      return ArraysKt.toSet(new String[]{"rk.android.app.shortcutmaker", "rk.android.app.themedicons"});
   }
}
