/*
 * Requests a login token for a purchase, checks it and turns each failure into a coded
 * PvException. It also reads and updates a card's RoundRectDrawable background, including shadow
 * padding, and opens plain GET connections. requestValidJwt posts a LoginRequest through
 * DataStore.Defaults, then checks the server error, the token's presence, its verification against
 * the credentials and its expiry, in that order. The card methods all reach the drawable through
 * getCardState, so the card's background must be a RoundRectDrawable.
 */
package app.core;

import dralalio.launcher.R;
import dralalio.launcher.backend.model.common.LoginRequest;
import dralalio.launcher.backend.model.common.LoginResponse;
import dralalio.launcher.util.HttpException;
import dralalio.launcher.util.InvalidServerResponse;
import dralalio.launcher.util.PvException;
import dralalio.launcher.util.ServerConnectionException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import kotlinx.coroutines.internal.Symbol;

public class AuthCardHelper implements BackgroundFactory, ValueSource,
        Provider {
    public static boolean context;
    /**
     * Kotlin Symbol objects act as sentinels compared by identity; the name only labels them when
     * printed.
     */
    public static final Object conditionFalse;
    public static final Object listEmpty;
    public static final AuthCardHelper sharedInstance;
    /**
     * Single-entry attribute array, so the spinner background colour sits at index 0.
     */
    public static final int[] SWIPE_REFRESH_ATTRS;
    public static final AuthCardHelper defaultInstance;
    public static final ScheduledThreadPoolExecutor scheduler;

    static {
        conditionFalse = new Symbol("CONDITION_FALSE");

        listEmpty = new Symbol("LIST_EMPTY");

        sharedInstance = new AuthCardHelper();
        SWIPE_REFRESH_ATTRS = new int[]{R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor};

        defaultInstance = new AuthCardHelper();
        // One core thread, so scheduled tasks run one after another rather than in parallel.
        scheduler = new ScheduledThreadPoolExecutor(1);
    }

    /**
     * Returns the token on success and null only when the server answers 401. Every other failure
     * throws PvException with a code: 0 for a connection failure that is neither an HttpException
     * nor an InvalidServerResponse, 1 for 404, 2 for an expired token, 3 for other HTTP codes,
     * invalid responses, a server error or a null token, and 4 for anything else thrown while
     * parsing or verifying.
     */
    public static String requestValidJwt(DataStore dataStore, Purchase purchase, String deviceToken, AuthData.Credentials credentials) {
        ErrorReporter.log("requestValidJwt for purchase: " + purchase.token);
        LoginResponse response;
        try {
            response = (LoginResponse) DataStore.Defaults
                    .requestWithDefaults(dataStore,
                            "https://app-backend.example/api/login", new
                                    LoginRequest(purchase.productId, purchase.token, credentials.deviceId, deviceToken), LoginRequest.Companion.serializer(),
                            LoginResponse.Companion.serializer(), null, null, false, 112, null);
        } catch (ServerConnectionException e) {
            // 401 means no valid login; other failures are mapped to PvException codes
            PvException failure;
            if (e instanceof HttpException) {
                int code = ((HttpException) e).code;
                if (code == 401) {
                    return null;
                }
                // For example, a 404 maps to code 1, while a 500 or 403 maps to code 3.
                failure = code != 404 ? new PvException(3, purchase, e) : new PvException(1, purchase, e);
            } else {
                failure = e instanceof InvalidServerResponse ? new PvException(3, purchase, e) : new PvException(0, purchase, e);
            }
            throw failure;
        }

        // A reply that arrives without a transport error can still carry an error field, and that
        // is treated as code 3.
        if (response.error != null) {
            StringBuilder sb = new StringBuilder();
            String error = response.error;
            sb.append("Server error: ");
            sb.append(error);
            throw new PvException(3, purchase, new RuntimeException(sb.toString()));
        }

        String token = response.token;
        if (token == null) {
            throw new PvException(3, purchase, new RuntimeException("Token is null"));
        }
        try {
            Jwt jwt = new Jwt(token);
            // Verification runs before the expiry check, so a token that fails verification is
            // reported even if it has also expired.
            CoroutineBuilders.verify(jwt, credentials);
            if (CoroutineBuilders.isExpired(jwt)) {
                throw new PvException(2, purchase, null);
            }
            return token;
        } catch (PvException e) {
            throw e;
        } catch (Exception e) {
            throw new PvException(4, purchase, e);
        }
    }

    @Override
    public Object getNullValue() {
        Permission permission = Permissions.DEFAULT;
        return ResultHolder.instance.get().get();
    }

    /**
     * Touches the drawable only when the radius, compat padding or corner-overlap flag differs
     * from what it holds, which avoids needless bound updates and redraws. It then sets shadow
     * padding: all zeros without compat padding, otherwise the computed paddings rounded up, so a
     * vertical padding of 3.2 becomes 4.
     */
    public void updatePadding(CardDelegate delegate, float radius) {
        RoundRectDrawable roundRectDrawable = (RoundRectDrawable) this
                .getCardState(delegate);
        boolean useCompatPadding = delegate.getUseCompatPadding();
        boolean preventCornerOverlap = delegate.getPreventCornerOverlap();
        if ((radius != roundRectDrawable.radius)
                || (roundRectDrawable.useCompatPadding != useCompatPadding)
                || (roundRectDrawable.preventCornerOverlap != preventCornerOverlap)) {
            roundRectDrawable.radius = radius;
            roundRectDrawable.useCompatPadding = useCompatPadding;
            roundRectDrawable.preventCornerOverlap = preventCornerOverlap;
            roundRectDrawable.updateBounds(null);
            roundRectDrawable.invalidateSelf();
        }
        if (!delegate.getUseCompatPadding()) {
            delegate.setShadowPadding(0, 0, 0, 0);
        } else {
            // Reads the radius back after any update above, so padding uses the new value.
            float backgroundRadius = this.getCardState(delegate).radius;
            float elevation = this.getCardState(delegate).maxShadowSize;
            int vPadding = (int) Math
                    .ceil(PaddingCalculator
                            .calculateVerticalPadding(elevation, backgroundRadius,
                                    delegate.getPreventCornerOverlap()));

            int hPadding = (int) Math
                    .ceil(PaddingCalculator
                            .calculateHorizontalPadding(elevation,
                                    backgroundRadius, delegate.getPreventCornerOverlap()));
            // The horizontal padding goes to left and right and the vertical padding to top and
            // bottom.
            delegate.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
        }
    }

    @Override
    public Object createBackground(CardBackground cardBackground, float radius) {
        return CardBackgrounds.create(cardBackground, radius);
    }

    public RoundRectDrawable getCardState(CardDelegate view) {
        // The card's background must be a RoundRectDrawable, or the cast throws ClassCastException.
        return (RoundRectDrawable) view.getCardBackground();
    }

    /**
     * A malformed URL or a failed connect throws IOException. The returned HttpResult holds the
     * open connection for the caller to read.
     */
    public HttpResult fetchUrl(String urlString) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        connection.setRequestMethod("GET");

        connection.connect();

        return new HttpResult(connection);
    }

    public float getRadius(CardDelegate view) {
        return getCardState(view).radius;
    }

    public float getElevation(CardDelegate view) {
        // The card's elevation is stored as the drawable's maximum shadow size.
        return getCardState(view).maxShadowSize;
    }

    public void initialize(CardTarget target, float radius, float elevation, float maxElevation) {
        throw null;
    }

}
