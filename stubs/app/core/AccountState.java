// Stands in for the account state that the sign-in step supplies (the first commit calls it AccountState): no one
// signs in in this build, so isSignedIn answers false (signed out) and never changes; a listener registered with
// notifyNow is told the current state at once. As the forced sign-out prompt's controller, "sign in" finds no sign-in
// here: it stays signed out and tells its listeners so again; "cancel" leaves it signed out.
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class AccountState implements SignOutController {
    /** Told of the account state (InitResult) when it is known. */
    public interface ProfileListener {
        void onInit(InitResult result);
    }

    private final List<ProfileListener> listeners = new ArrayList<>();

    public boolean isSignedIn() {
        return false;
    }

    public void register(ProfileListener listener, boolean notifyNow) {
        listeners.add(listener);
        if (notifyNow) {
            listener.onInit(new InitResult(false));
        }
    }

    @Override
    public void signIn() {
        for (ProfileListener listener : new ArrayList<>(listeners)) {
            listener.onInit(new InitResult(false));
        }
    }

    @Override
    public void cancel() {
    }
}
