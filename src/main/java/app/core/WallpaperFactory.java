/*
 * Each invoke returns a new Wallpaper, ignoring scope and parameters; super(2) gives the lambda
 * arity two, and INSTANCE is the shared function object.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Wallpaper singleton. */
public final class WallpaperFactory extends Lambda implements Function2 {
    public static final WallpaperFactory INSTANCE = new WallpaperFactory();

    public WallpaperFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Wallpaper();
    }
}
