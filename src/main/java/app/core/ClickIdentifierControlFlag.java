/*
 * Supplies a boolean feature flag through the ClickIdentifierControl interface, with isEnabled
 * reading one static ConfigFlag.
 */
package app.core;

import android.net.Uri;

public final class ClickIdentifierControlFlag implements ClickIdentifierControl {
    public static final ConfigFlag CLICK_ID_CONTROL;

    @Override
    public final boolean isEnabled() {
        return ((Boolean) CLICK_ID_CONTROL.get()).booleanValue();
    }

    static {
        Uri uri = ConfigUris.contentUri("com.google.android.gms.measurement");
        // Built once when the class loads, with false as the fallback value.
        CLICK_ID_CONTROL = new FlagFactory(null, uri, false, true).withDefault("measurement.client.click_identifier_control.dev", false);
    }
}
