// Stands in for the sign-in's checks of a session token (a JWT) from the backend, which the first commit calls under
// this name but does not hold. No key to verify the backend's signature is in this build, so verify() refuses every
// token: a purchase never validates (unpaid). isExpired reads the token's own expiry.
package app.core;

public final class CoroutineBuilders {
    private CoroutineBuilders() {
    }

    public static void verify(Jwt jwt, AuthData.Credentials credentials) {
        throw new SecurityException("No key to verify the session token with");
    }

    public static boolean isExpired(Jwt jwt) {
        Long expiresAt = jwt.getExpiresAt();
        return expiresAt != null && expiresAt * 1000L <= System.currentTimeMillis();
    }
}
