/*
 * Replaces LauncherActivityInfo's static label trimming under Robolectric with String.trim, so
 * fake apps keep their labels; null passes through unchanged.
 */
package app.core;

import android.content.pm.LauncherActivityInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's fonts have no glyphs, so Android's trimming of invisible characters off an app's label leaves every
 * label empty (and LauncherApps names each app by its package). Here it trims white space only.
 */
@Implements(LauncherActivityInfo.class)
public class ShadowLabelTrim {
    @Implementation
    public static CharSequence trim(CharSequence label) {
        return label == null ? null : label.toString().trim();
    }
}
