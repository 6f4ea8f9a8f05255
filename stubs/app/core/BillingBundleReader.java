package app.core;

import android.os.Bundle;

/**
 * Stands in for Play Billing's internal reader of the Play Store's answer bundles (the billing library is not served):
 * the RESPONSE_CODE and DEBUG_MESSAGE entries of the billing service's protocol.
 */
public final class BillingBundleReader {
    /** The billing library's worker thread count, a static its callers read. */
    public static final int CONFIG_VALUE = Runtime.getRuntime().availableProcessors();

    private BillingBundleReader() {
    }

    /** The answer's response code; none counts as OK (0), one of another type as ERROR (6). */
    public static int getResponseCode(Bundle bundle, String tag) {
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        return code instanceof Integer ? (Integer) code : 6;
    }

    /** The answer's debug message, or "" when it has none. */
    public static String getDebugMessage(Bundle bundle, String tag) {
        Object message = bundle.get("DEBUG_MESSAGE");
        return message instanceof String ? (String) message : "";
    }
}
