// Stands in for the pro (purchase) state that the purchase step supplies: it answers unpaid (isEnabled and isPro
// false) and never changes, so attached listeners are told only the current state, when they ask for it.
package app.core;

public final class ProStateProvider implements Provider, ProState {
    @Override
    public void attach(IconPackListener listener, boolean notifyNow) {
        if (notifyNow) {
            listener.onProviderStateChanged(ProviderState.DISABLED);
        }
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isPro() {
        return false;
    }
}
