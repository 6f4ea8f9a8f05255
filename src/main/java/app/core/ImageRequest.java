/*
 * Holds every parameter of one remote image request in public final fields, set once in the
 * constructor.
 */
package app.core;

import android.content.Context;

/**
 * A remote image to show as a row's icon (RotatingImageItem): the image at url, drawn in foreground on background.
 * flags tells which of the parts were given (the rest as the defaults).
 */
public final class ImageRequest {
    /**
     * The context is held for as long as the request is.
     */
    public final Context context;
    public final String url;
    public final int foreground;
    public final int background;
    public final ImageOptions.Options options;
    public final boolean placeholder;
    public final float cornerRadius;
    public final boolean crossFade;
    public final int flags;

    public ImageRequest(Context context, String url, int foreground, int background, ImageOptions.Options options,
            boolean placeholder, float cornerRadius, boolean crossFade, int flags) {
        // No argument is checked: nulls and any numbers are stored as passed.
        this.context = context;
        this.url = url;
        this.foreground = foreground;
        this.background = background;
        this.options = options;
        this.placeholder = placeholder;
        this.cornerRadius = cornerRadius;
        this.crossFade = crossFade;
        this.flags = flags;
    }
}
