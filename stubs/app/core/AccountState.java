// Stands in for the account state that the sign-in step supplies (the first commit calls it AccountState): no one
// signs in in this build, so isSignedIn answers false (signed out) and never changes; a listener registered with
// notifyNow is told the current state at once, later ones never.
package app.core;

public final class AccountState {
    /** Told of the account state (InitResult) when it is known. */
    public interface ProfileListener {
        void onInit(InitResult result);
    }

    public boolean isSignedIn() {
        return false;
    }

    public void register(ProfileListener listener, boolean notifyNow) {
        if (notifyNow) {
            listener.onInit(new InitResult(false));
        }
    }
}
