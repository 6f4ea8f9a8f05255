// Stands in for the account state that the sign-in step hands its listeners (see AccountState): signed out here.
package app.core;

public final class InitResult {
    public final boolean signedIn;

    public InitResult(boolean signedIn) {
        this.signedIn = signedIn;
    }
}
