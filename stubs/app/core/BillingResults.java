package app.core;

/** Stands in for Play Billing's internal table of fixed results (the billing library is not served). */
public final class BillingResults {
    /** BillingResponseCode.OK. */
    public static final PurchaseResult OK = result(0, "");
    /** BillingResponseCode.ERROR: the Play Store's answer lacked what the call needs. */
    public static final PurchaseResult INVALID_RESPONSE = result(6, "An internal error occurred.");

    private BillingResults() {
    }

    private static PurchaseResult result(int responseCode, String debugMessage) {
        PurchaseResult result = new PurchaseResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        return result;
    }
}
