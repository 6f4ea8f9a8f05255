package app.core;

/** Stands in for Play Billing's BillingResult (the billing library is not served): a response code and its message. */
public final class PurchaseResult {
    public int responseCode;
    public String debugMessage;
}
