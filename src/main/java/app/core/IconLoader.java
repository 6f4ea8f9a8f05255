/*
 * Sets out the icon-rendering calls; only load has a body here. load opens the request's URL and
 * reads it on the calling thread, then decodes the stream into a bitmap drawable using the request
 * context's resources. When reading or decoding fails, it falls back to a drawable of the
 * request's background colour.
 */
package app.core;

import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

/**
 * Renders the launcher's icons at its icon size: app icons from their source (the app, an icon
 * pack or the dots), stored item and shortcut icons, shaped, shadowed and badged.
 */
public interface IconLoader {
    BitmapResult createWrappedIcon(Drawable drawable, UserHandle userHandle, boolean useAdaptiveDrawable, boolean forcePaintScaled);

    BitmapResult loadActivityIcon(LauncherActivityInfo info, IconShape defaultShape, IconSource source, boolean defaultIsMono);

    Drawable loadShortcutIcon(Intent.ShortcutIconResource res, int density);

    Drawable getShortcutBadgedIcon(Drawable icon, PackageUser packageUser, String activityName, LauncherAppsService las);

    IconSource resolveIconSource(IconRequest req);

    Drawable toBitmapDrawable(Drawable drawable, UserHandle userHandle, boolean useAdaptiveDrawable);

    Bitmap renderIcon(Drawable appIcon, IconTarget target, IconSource source, IconShape defaultShape, LauncherAppsService las, boolean useAdaptiveDrawable);

    /** The icon of the app of this package, rendered as an app's icon, or null when it is not installed. */
    Drawable getApplicationIcon(String packageName);

    /**
     * The image the request names, read from its URL; while it cannot be read, a drawable of the request's
     * background colour.
     */
    default Drawable load(ImageRequest request, Object target, boolean cache) {
        // try-with-resources closes the stream on every path, including when decoding yields null
        // or an exception escapes.
        try (java.io.InputStream in = new java.net.URL(request.url).openStream()) {
            android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode, and that case falls through to
            // the colour drawable, not to the catch.
            if (bitmap != null) {
                return new android.graphics.drawable.BitmapDrawable(request.context.getResources(), bitmap);
            }
        } catch (java.io.IOException e) {
            // Only IOException is caught; it is logged at debug level and the colour fallback
            // follows.
            Logger.INSTANCE.debug("load %s: %s", request.url, e);
        }
        return new android.graphics.drawable.ColorDrawable(request.background);
    }
}
