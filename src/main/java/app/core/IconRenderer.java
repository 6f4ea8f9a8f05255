/*
 * Turns launcher activity icons, icon-pack drawables, dot placeholders and shortcut icons into
 * square bitmaps of iconSize pixels. resolveIconSource maps a request to a source.
 * loadActivityIcon and renderIcon then pick a drawable from that source, a shape, or the activity
 * icon. Every path ends in toBadgedBitmap: it may reshape the drawable, drawIconBitmap paints it
 * onto one shared Canvas, and the platform adds the user-profile badge. Shortcut icons get the
 * owning app's icon blended in as a badge, except for the excluded packages. Most entry points
 * synchronize on the instance because the shared Canvas is rebound for each draw; the shadow
 * helper is locked separately.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.UserHandle;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import dralalio.launcher.R;

import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IconRenderer implements IconLoader {
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   /**
    * Built on first use by ExcludedPackages, which returns a fixed set of two package names;
    * renderIcon reads it once per call.
    */
   public static final Lazy<Set<String>> excludedPackages$delegate;
   public final Context context;
   /**
    * Shared by all drawIconBitmap calls. It is bound to a fresh bitmap before drawing and unbound
    * afterwards, which is why drawing runs under the instance lock.
    */
   public final Canvas canvas;
   /**
    * Screen density bucket passed to LauncherActivityInfo.getIcon and used to derive the smaller
    * badge density.
    */
   public final int density;
   public final IconShapeManager iconShapeManager;
   public final int iconSize;
   public final PackageManager packageManager;
   public final IconScaler scaler;
   public final UserSource users;
   public final ShadowHelper shadowHelper;

   static {
      excludedPackages$delegate = LazyKt.lazy(ExcludedPackages.INSTANCE);
   }

   public IconRenderer(Context context, UserSource users, IconShapeManager iconShapeManager, int iconSize) {
      super();
      this.context = context;
      this.users = users;
      this.iconShapeManager = iconShapeManager;
      this.iconSize = iconSize;
      int[] sizes = new int[]{120, 160, 213, 240, 320, 480, 640};
      int idx = 6;
      // Starts at the largest bucket, so an iconSize above 192 px (640 * 48 / 160) keeps 640. The
      // loop walks downward and overwrites on every match, so the last match wins. For iconSize
      // 144: 640 gives 192 and matches, 480 gives 144 and matches, and 320 gives 96 and fails, so
      // density ends at 480.
      int density = 640;

      // smallest density bucket whose 48dp icon is at least iconSize pixels
      while(idx >= 0) {
         int s = sizes[idx];
         if (s * 48.0F / 160 >= iconSize) {
            density = s;
         }

         --idx;
      }

      this.density = density;
      this.packageManager = context.getPackageManager();
      this.scaler = new IconScaler(iconSize);
      this.shadowHelper = new ShadowHelper(iconSize);
      this.canvas = new Canvas();
      /* drop dithering, turn on bitmap filtering */
      DrawFilter drawFilter = new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG);
      this.canvas.setDrawFilter(drawFilter);
   }

   @Override
   public BitmapResult createWrappedIcon(Drawable drawable, UserHandle userHandle, boolean useAdaptiveDrawable, boolean forcePaintScaled) {
      // The monitor is reentrant, so the nested lock in toBadgedBitmap on the same instance does
      // not block.
      synchronized(this) {
         return new BitmapResult(toBadgedBitmap(drawable, userHandle, useAdaptiveDrawable, forcePaintScaled));
      }
   }

   /**
    * Asks for the icon at the chosen density. A SecurityException or a missing resource is
    * reported and turned into null, so callers must handle null.
    */
   public final Drawable getActivityIcon(LauncherActivityInfo info) {
      Drawable drawable = null;
      try {
         drawable = info.getIcon(this.density);
      } catch (SecurityException e) {
         ErrorReporter.report(e);
      } catch (Resources.NotFoundException e) {
         ErrorReporter.report(e);
      }
      return drawable;
   }

   /**
    * Gets a drawable by source type. For a dots source it is the named shape's drawable; for a
    * pack source it is the pack drawable; for the default source it is the activity icon. The
    * result is then wrapped with the user badge. A default source whose activity icon fails
    * returns null at once, without trying defaultShape.
    */
   @Override
   public BitmapResult loadActivityIcon(LauncherActivityInfo info, IconShape defaultShape, IconSource source, boolean defaultIsMono) {
      synchronized(this) {
         Drawable icon;
         boolean isDefault = false;
         if (source instanceof DotsIconSource) {
            IconShape shape = this.iconShapeManager.resolveShape(((DotsIconSource)source).shapeName);
            icon = shape != null ? shape.getIconDrawable(this.context, info, this.density, this.iconSize) : null;
         } else if (source instanceof DrawableIconSource) {
            icon = ((DrawableIconSource)source).getDrawable();
         } else if (source instanceof DefaultIconSource) {
            icon = getActivityIcon(info);
            if (icon == null) {
               return null;
            }

            isDefault = true;
         } else {
            icon = null;
         }

         // Fallback order for a missing drawable: the default shape's drawable first, then the
         // plain activity icon. Only when the activity icon is used is the result marked as
         // default.
         if (icon == null) {
            if (defaultShape != null) {
               icon = defaultShape.getIconDrawable(this.context, info, this.density, this.iconSize);
            }

            if (icon == null) {
               icon = getActivityIcon(info);
               if (icon == null) {
                  return null;
               }

               isDefault = true;
            }
         }

         UserHandle user = info.getUser();
         // The adaptive reshaping flag is set only when the icon came from the activity itself and
         // the caller asked for mono defaults. Paint scaling is always on.
         return this.createWrappedIcon(icon, user, isDefault && defaultIsMono, true);
      }
   }

   /**
    * Any failure while looking up the application's resources or the drawable is reported, and
    * null is returned.
    */
   @Override
   public Drawable loadShortcutIcon(Intent.ShortcutIconResource res, int density) {
      synchronized(this) {
         Drawable drawable = null;

         try {
            Resources resources = this.packageManager.getResourcesForApplication(res.packageName);
            // The resource name must be fully qualified, because neither a type nor a package is
            // passed to getIdentifier.
            drawable = resources.getDrawableForDensity(resources.getIdentifier(res.resourceName, (String)null, (String)null), density, (Resources.Theme)null);
         } catch (Exception e) {
            ErrorReporter.report(e);
         }

         return drawable;
      }
   }

   /**
    * Picks the badge source. It prefers the named activity's icon at a reduced density and
    * otherwise uses the package's application icon. If neither exists, the shortcut icon is
    * returned without a badge.
    */
   @Override
   public Drawable getShortcutBadgedIcon(Drawable icon, PackageUser packageUser, String activityName, LauncherAppsService las) {
      synchronized(this) {
         Drawable forBadge;
         if (activityName != null) {
            LauncherActivityInfo activityInfo = las.resolveActivity(new ActivityKey(packageUser, activityName));
            // Requests a smaller icon for the badge. With density 480 this is (int)(480 * 0.444) +
            // 1 = 213 + 1 = 214.
            int badgeDensity = (int)(this.density * 0.444F) + 1;
            forBadge = activityInfo != null ? activityInfo.getIcon(badgeDensity) : null;
         } else {
            forBadge = null;
         }
         if (forBadge == null) {
            String packageName = packageUser.packageName;
            try {
               forBadge = this.context.getPackageManager().getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException ignored) {
                forBadge = null;
            }
            if (forBadge == null) {
                return icon;
            }
         }

         // the app's icon is blended into the shortcut icon as a badge
         Drawable badgeDrawable = this.toBitmapDrawable(forBadge, packageUser.user, true);
         // The badge is first rasterized with user badging and adaptive reshaping. It is then
         // blended over the icon with the same 0.444 factor used for its density.
         return new BlendedDrawable(icon, badgeDrawable, 0.444F);
      }
   }

   /**
    * An empty package name selects the app's own icon and "~dots~" selects the dots placeholder.
    * Any other value is treated as an icon pack. The result is null when the pack can't be created
    * or the request names no resource.
    */
   @Override
   public IconSource resolveIconSource(IconRequest req) {
      synchronized(this) {
         String packageName = req.packageName;

         if (Intrinsics.areEqual(packageName, ""))
            return new DefaultIconSource(req.name, req.extra);
         if (Intrinsics.areEqual(packageName, "~dots~"))
            return new DotsIconSource(req.name, "~dots~", req.extra);

         IconPackResources iconPack = this.iconShapeManager.createIconPackResources(packageName);
         if (iconPack == null)
            return null;

         String resourceName = req.resourceName;
         if (resourceName == null)
            return null;

         return DrawableIconSource.Companion.create(iconPack, resourceName, req.name, req.extra, null);
      }
   }

   /**
    * Badges for the user running this process. An unknown package gives null instead of an
    * exception.
    */
   @Override
   public Drawable getApplicationIcon(String packageName) {
      try {
         return this.toBitmapDrawable(this.packageManager.getApplicationIcon(packageName), android.os.Process.myUserHandle(), true);
      } catch (PackageManager.NameNotFoundException e) {
         return null;
      }
   }

   /**
    * Always applies paint scaling; the rendered bitmap is wrapped back into a drawable so it can
    * be layered again.
    */
   @Override
   public Drawable toBitmapDrawable(Drawable forBadge, UserHandle userHandle, boolean useAdaptiveDrawable) {
      synchronized(this) {
         return new BitmapIconDrawable(this.toBadgedBitmap(forBadge, userHandle, useAdaptiveDrawable, true));
      }
   }

   /**
    * Tries the explicit source first. If it gives nothing, applies defaultShape to appIcon; a
    * shaped, non-circular result is rendered directly with only the user badge. Otherwise the
    * circular or unshaped icon gets the app badge blended in and is rendered for the main user.
    */
   @Override
   public Bitmap renderIcon(Drawable appIcon, IconTarget target, IconSource source, IconShape defaultShape, LauncherAppsService las, boolean useAdaptiveDrawable) {
      synchronized(this) {
         Bitmap bitmap;
         // Only a non-null bitmap from the source ends the call. A source that yields no drawable
         // falls through to the shaped or plain app icon.
         if (source != null && (bitmap = this.resolveSourceBitmap(target, source, useAdaptiveDrawable, appIcon)) != null) {
            return bitmap;
         }
         int userId = target.userId;
         UserHandle userHandle = this.users.getUserHandle(userId);
         Drawable appIconShaped = defaultShape != null ? defaultShape.applyShape(this.context, target, appIcon, this.iconSize) : null;
         if (appIconShaped != null && !defaultShape.isCircular()) {
            return this.toBadgedBitmap(appIconShaped, userHandle, false, true);
         } else {
            // A circular shape is first rasterized with the target's user badge, and only then
            // blended with the app badge.
            if (appIconShaped != null) {
               appIcon = this.toBitmapDrawable(appIconShaped, userHandle, false);
            }
            String packageName = target.packageName;
            // excluded packages keep their icon without the app badge
            appIcon = !excludedPackages$delegate.getValue().contains(packageName)
                    ? this.getShortcutBadgedIcon(
                    appIcon,
                    new PackageUser(packageName, userHandle),
                    target.activityName,
                    las)
                    : appIcon;
            // Both flags are false here, so the icon is neither reshaped nor shrunk by the scaler.
            return this.toBadgedBitmap(appIcon, this.users.getMainUser(), false, false);
         }
      }
   }

   /*
   Renders the icon straight from its source; returns null when the source yields no drawable.
   */
   public final Bitmap resolveSourceBitmap(IconTarget target, IconSource source, boolean useAdaptiveDrawable, Drawable appIcon) {

      Bitmap bitmap = null;

      Drawable drawable = null;
      // The dots source must carry the "~dots~" key; any other key fails the requirement check
      // with IllegalArgumentException.
      if (source instanceof DotsIconSource) {
         if (!Intrinsics.areEqual(source.getKey(), "~dots~")) {
            throw new IllegalArgumentException("Failed requirement.");
         }
         Context context = this.context;
         Integer iconColor = target.tintColor;

         // A tint of 0 counts as no tint and falls back to the grey_600 colour resource.
         if (iconColor == 0) {
            iconColor = null;
         }
         // The constant colour is composited over the tint, and the result colours the dots.
         int tintColor = ColorUtils.compositeColors(1426063359, iconColor != null ? iconColor : ContextCompat.getColor(context, R.color.grey_600));
         drawable = new DotsDrawable(tintColor);
      } else if (source instanceof DrawableIconSource) {
         drawable = ((DrawableIconSource)source).getDrawable();
      } else if (source instanceof DefaultIconSource) {
         // The default source returns the app icon as a bitmap without shaping, scaling or user
         // badge. It reuses an existing bitmap when the drawable holds one.
         if (!(appIcon instanceof BitmapIconDrawable)) {
            if (appIcon instanceof BitmapDrawable) {
               bitmap = ((BitmapDrawable)appIcon).getBitmap();
               if (bitmap != null) {
                  return bitmap;
               }
            }

            // A drawable without a positive intrinsic size is drawn into a 1x1 bitmap, so a bitmap
            // is still returned.
            if (appIcon.getIntrinsicWidth() > 0 && appIcon.getIntrinsicHeight() > 0) {
               bitmap = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            } else {
               bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            appIcon.draw(canvas);

            return bitmap;
         } else {
            return ((BitmapIconDrawable)appIcon).bitmap;
         }
      } else {
         // Any other IconSource type is rejected.
         throw new NoWhenBranchMatchedException();
      }

      // Null here makes renderIcon fall back to the app icon.
      if (drawable == null) {
         return null;
      }

      UserHandle userHandle = this.users.getUserHandle(target.userId);
      boolean useReShapedDrawable = source instanceof DefaultIconSource && useAdaptiveDrawable;
      return this.toBadgedBitmap(drawable, userHandle, useReShapedDrawable, true);
   }

   /**
    * Draws the icon into a new iconSize square bitmap. It keeps the aspect ratio, centres the
    * icon, optionally scales it about the centre and adds a shadow for wrapped and dot icons. A
    * height of 0 or less counts as square.
    */
   public final Bitmap drawIconBitmap(Drawable icon, boolean shrinkNonAdaptiveIcons) {
      float intrinsicHeight = (float)icon.getIntrinsicHeight();
      // ratio of width to height
      float textureWidth;
      if (intrinsicHeight > 0.0F) {
         textureWidth = (float)icon.getIntrinsicWidth() / intrinsicHeight;
      } else {
         textureWidth = 1.0F;
      }

      // These reduced sizes are only used as the intrinsic size of a PaintDrawable. With iconSize
      // 192 and a 200x100 icon, the ratio is 2, width stays 192 and height becomes 96.
      int width = this.iconSize;
      if (textureWidth < 1.0F) {
         width = (int)((float)width * textureWidth);
      }

      int height = this.iconSize;
      if (textureWidth > 1.0F) {
         height = (int)((float)height / textureWidth);
      }

      /* a rectangular drawable of solid colored background */
      if (icon instanceof PaintDrawable) {
         ((PaintDrawable)icon).setIntrinsicWidth(width);
         ((PaintDrawable)icon).setIntrinsicHeight(height);
         /* bitmaps without a density get the display's */
      } else if (icon instanceof BitmapDrawable) {

         Bitmap bitmap = ((BitmapDrawable)icon).getBitmap();
         if (bitmap != null && bitmap.getDensity() == 0) {
            ((BitmapDrawable)icon).setTargetDensity(this.context.getResources().getDisplayMetrics());
         }
      }

      Bitmap bitmap = Bitmap.createBitmap(this.iconSize, this.iconSize, Bitmap.Config.ARGB_8888);
      this.canvas.setBitmap(bitmap);
      float scale = 1.0F;
      // The scaler's factor applies only when shrinking is requested; otherwise the scale is 1.
      if (shrinkNonAdaptiveIcons) {
         scale = this.scaler.getScale(icon);
      }
      //zoom
      this.canvas.scale(scale, scale, (float)(this.iconSize / 2), (float)(this.iconSize / 2));
      int canvasWidth = this.canvas.getWidth();
      int canvasHeight = this.canvas.getHeight();

      // Bounds fill the canvas along the longer side and centre the shorter one. With a 192 canvas
      // and ratio 2, scaledHeight is 96 and offset 48, giving (0, 48, 192, 144). With ratio 0.5
      // the result is (48, 0, 144, 192).
      if (textureWidth == 1.0F) {
         icon.setBounds(0, 0, canvasWidth, canvasHeight);
         //wide icon: the height is reduced to keep the ratio
      } else if (textureWidth > 1.0F) {
         float scaledHeight = (float)canvasHeight / textureWidth;

         int offset = (int)(((float)canvasHeight - scaledHeight) / 2.0F);
         icon.setBounds(0, offset, canvasWidth, (int)scaledHeight + offset);
         //tall icon
      } else if (textureWidth < 1.0F) {
         float scaledWidth = (float)canvasWidth * textureWidth;

         int offset = (int)(((float)canvasWidth - scaledWidth) / 2.0F);
         icon.setBounds(offset, 0, (int)scaledWidth + offset, canvasHeight);
      }

      icon.draw(this.canvas);
      this.canvas.setBitmap((Bitmap)null);
      // The canvas is bound again to the finished bitmap. A copy made from it is the shadow's
      // input, and the shadow is drawn back onto the same bitmap.
      if (icon instanceof AdaptiveIconWrapper || icon instanceof ShapedIconWrapper || icon instanceof DotsDrawable) {
         this.canvas.setBitmap(bitmap);
         ShadowHelper shadow = this.shadowHelper;
         Bitmap iconContent = Bitmap.createBitmap(bitmap);
         Canvas shadowCanvas = this.canvas;

         // The shadow helper holds its own lock, separate from this renderer's.
         synchronized (shadow) {
            shadow.drawShadow(iconContent, shadow.iconSize, 30, 61, shadowCanvas);
         }
         this.canvas.setBitmap((Bitmap)null);
      }

      return bitmap;
   }

   /**
    * When RESHAPE_NON_ADAPTIVE is set, it reshapes the drawable before rasterizing it. It then
    * lets the package manager add the profile badge for the given user, unless that user is null
    * or quiet, in which case the plain bitmap is returned.
    */
   public final Bitmap toBadgedBitmap(
           Drawable forBadge,
           UserHandle packageUser,
           boolean shrinkNonAdaptiveIcons,
           boolean forPaintScaled)
   {
      Bitmap badgedBitmap;
      // Only the reshaping and the drawing on the shared canvas run under the lock; the platform
      // badging after it does not.
      synchronized(this) {

         if (FeatureFlags.RESHAPE_NON_ADAPTIVE) {
            if (forBadge instanceof AdaptiveIconDrawable) {
               // The adaptive icon is rebuilt from its background and foreground layers, so
               // drawIconBitmap treats it as a wrapper and adds a shadow.
               forBadge = new AdaptiveIconWrapper(((AdaptiveIconDrawable) forBadge).getBackground(), ((AdaptiveIconDrawable) forBadge).getForeground());
            } else if (!(forBadge instanceof ShapedIconWrapper) && !(forBadge instanceof AdaptiveIconWrapper) && shrinkNonAdaptiveIcons) {
               // Non-adaptive icons are shrunk inside a white background. With a scaler factor of
               // 1.0 the inner scale is 0.7222222; without paint scaling it is the same 0.7222222.
               float scale = forPaintScaled ? this.scaler.getScale(forBadge) : 1.0F;
               Context context = this.context;
               int whiteColor = ContextCompat.getColor(context, R.color.white);
               forBadge = new ScaledIconDrawable(context, forBadge, 0, whiteColor, scale * 0.7222222F, 4);
            }
         }

         badgedBitmap = this.drawIconBitmap(forBadge, forPaintScaled);
      }
      /* add the profile badge of the user */
      if (packageUser != null && !this.users.isUserQuiet(packageUser)) {

         // The result is unwrapped when it already holds a bitmap. Otherwise it is redrawn at its
         // intrinsic size, or at 1x1 when that size is not positive.
         Drawable badgedDrawable = this.packageManager.getUserBadgedIcon(new BitmapIconDrawable(badgedBitmap), packageUser);
         if (badgedDrawable instanceof BitmapIconDrawable) {
            return ((BitmapIconDrawable)badgedDrawable).bitmap;
         } else if (badgedDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable)badgedDrawable).getBitmap();
            if (bitmap != null) {
               return bitmap;
            }
         }

         if (badgedDrawable.getIntrinsicWidth() > 0 && badgedDrawable.getIntrinsicHeight() > 0) {
            badgedBitmap = Bitmap.createBitmap(badgedDrawable.getIntrinsicWidth(), badgedDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
         } else {
            badgedBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
         }


         Canvas canvas = new Canvas(badgedBitmap);
         badgedDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
         badgedDrawable.draw(canvas);
      }

      return badgedBitmap;
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker args) {
         super();
      }
   }
}
