/*
 * A labeled icon item whose icon comes from the icon cache. Each bind can start a one-turn spin of
 * the image, and attaching resets that spin. loadIcon colors both of its requests from iconSource
 * and iconResId. When fallbackUrl is set, its image is loaded first into drawable, then the main
 * url result is returned. The animator and animating fields are shared between bindView and
 * attachView.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

public final class RotatingImageItem extends LabeledIconItem {
    public static final Companion Companion = new Companion(null);
    public ViewPropertyAnimator animator;
    /**
     * Prevents bindView from starting a second spin while one is marked running; attachView clears
     * it.
     */
    public boolean animating;
    public final String url;
    public final String fallbackUrl;
    public final int iconResId;
    public final ShapeSource iconSource;
    public Drawable drawable;
    public final IconShapeManager requestLoader;
    public final PreferenceStore viewBinder;
    public final OptionsProvider optionsProvider;

    public RotatingImageItem(OptionsProvider optionsProvider, IconShapeManager requestLoader,
                             PreferenceStore viewBinder, String label, ShapeSource iconSource,
                             int iconResId, String url, String fallbackUrl) {
        // The label check runs after the fields are assigned; an empty label throws
        // IllegalArgumentException, and a null label fails on length().
        super(0, label, TimeSource.now());
        this.optionsProvider = optionsProvider;
        this.requestLoader = requestLoader;
        this.viewBinder = viewBinder;
        this.iconSource = iconSource;
        this.iconResId = iconResId;
        this.url = url;
        this.fallbackUrl = fallbackUrl;
        if (!(label.length() > 0)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    @Override
    public Object loadIcon(ImageHolder holder, Continuation<? super Drawable> continuation) {
        Context context = holder.context;
        ColorPair colors = iconSource.getColors(context, iconResId);
        // The fallback result is stored in drawable rather than returned; only the main url
        // request is returned to the caller.
        if (fallbackUrl != null) {
            drawable = requestLoader.getIconCache().load(
                    new ImageRequest(context,
                            fallbackUrl, colors.foregroundColor, colors.backgroundColor, null,
                            true, 0.0F, false, 0xd0), null, true);
        }
        ImageRequest request =
                new ImageRequest(context,
                        url, colors.foregroundColor, colors.backgroundColor,
                        optionsProvider.getOptions().createOptions(true, true), false,
                        0.0F, true, 0x60);
        return requestLoader.getIconCache().load(request, null, true);
    }

    @Override
    public void bindView(LauncherComponent app, ItemHolder holder, View view) {
        ImageView imageView = ((ImageHolder) holder).imageView;
        if (!animating) {
            Ref.BooleanRef anchor = new Ref.BooleanRef();
            // Rotation is reset to 0 so each spin covers a full 0 to 360 degree turn over 1200 ms.
            // The anchor flag is shared by the update listener and the end action.
            imageView.setRotationY(0f);
            animating = true;
            animator = imageView.animate()
                    .rotationY(360f)
                    .setDuration(1200)
                    .setInterpolator(Interpolators.DECELERATE)
                    .setUpdateListener(new RotationUpdateListener(anchor, this, imageView))
                    .withEndAction(new RotationEndAction(this, anchor, imageView, 1));
        }
    }

    @Override
    public void attachView(ItemHolder holder) {
        super.attachView(holder);
        // Cancels any running spin and clears both fields so the next bindView can start a fresh
        // one.
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
        animating = false;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker args) {
        }
    }
}
