/*
 * Sends JSON POST requests to a server through OkHttp, turns status codes and failures into the
 * launcher's exception types, and tracks whether a network is available. buildRequest encodes the
 * body and headers. Then query, fetch, resolve or enqueue pass the request to executeRequest.
 * executeRequest checks that the client is not outdated, runs the call synchronously, sends 2xx
 * replies to the ok handler and all others to the error handler, and closes the response. The body
 * handlers read the body as text and hand it to a parser or decoder. isReady, flush, clear and
 * showMessage cover connectivity: checking it, waiting for it, opening the system settings and
 * showing an error dialog.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Looper;
import android.provider.Settings;

import dralalio.launcher.util.ClientIsOutdated;
import dralalio.launcher.util.InvalidServerResponse;
import dralalio.launcher.util.ServerCannotBeReachedException;
import dralalio.launcher.util.ServerConnectionException;

import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okio.ByteString;

public final class ApiClient implements DataStore {
    public final Context context;
    public final Json serializer;
    /**
     * Consulted before every request through isUpdateRequired, and by showMessage through
     * showUpdatePrompt.
     */
    public final InstallClock config;
    public final OkHttpClient httpClient;
    /**
     * The ConnectivityManager is looked up only on first use; Kotlin's lazy is synchronized by
     * default, so every thread shares one instance.
     */
    public final Lazy connectivityManagerLazy;

    public ApiClient(Context context,
                     Json serializer,
                     InstallClock config) {
        this.context = context;
        this.serializer = serializer;
        this.config = config;
        this.httpClient = new OkHttpClient();
        final class ConnectivityManagerProvider extends Lambda implements Function0 {
            ConnectivityManagerProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                return (ConnectivityManager) ApiClient.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
        }
        this.connectivityManagerLazy = LazyKt.lazy(new ConnectivityManagerProvider());
    }

    /**
     * Reads the whole body as a string: a missing body becomes InvalidServerResponse, and a read
     * failure becomes ServerConnectionException.
     */
    public static final <T> T parseBody(final Response response,
                                        final Function1<? super String, ? extends T> parser) {
        String body = null;
        try {
            final ResponseBody responseBody = response.body();
            if (responseBody != null) {
                body = responseBody.string();
            }
            if (body == null) {
                throw sneakyThrow(new InvalidServerResponse(null, "empty response body"));
            }
        } catch (final IOException exception) {
            throw sneakyThrow(new ServerConnectionException(exception));
        }
        // The parser runs outside the try, so its own exceptions pass through without being
        // wrapped as connection errors.
        return parser.invoke(body);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T resolve(
            final Request request,
            final Function1<? super String, ? extends T> ok,
            final Function1<? super String, ? extends T> error) {
        // Unlike fetch, a non-2xx reply is not routed to ErrorMapper: both branches read the body
        // as text, with 2xx bodies going to ok and all others to error, so a caller can decode a
        // server error payload.
        return (T) executeRequest(request,
                new BodyParsingHandlerAlt(ok),
                new BodyParsingHandler(error));
    }

    @Override
    public <In, Out> Out requestWith(
            final String url,
            final In body,
            final SerializationStrategy<? super In> encoder,
            final DeserializationStrategy<Out> decoder,
            final String deviceId,
            final String sessionId,
            final boolean withToken) {
        return query(buildRequest(url, body, encoder, deviceId, sessionId, withToken), decoder);
    }

    public final <T> Request buildRequest(final String url,
                                          final T body,
                                          final SerializationStrategy<? super T> encoder,
                                          final String deviceId,
                                          final String sessionId,
                                          final boolean withToken) {
        // The JSON text is encoded once and used both for the body bytes and for the token header.
        final String bodyJson = serializer.encodeToString(encoder, body);
        MediaType mediaType = RequestDefaults.MEDIA_TYPE;
        Charset charset = Charsets.UTF_8;
        // If the media type declares a charset, the body is encoded in it; otherwise UTF-8 is used
        // and the type is relabelled, e.g. application/json would become application/json;
        // charset=utf-8.
        if (mediaType != null) {
            Charset declaredCharset = mediaType.charset(null);
            if (declaredCharset == null) {
                // No charset given: the body is sent as UTF-8 and the media type says so
                String withCharset = mediaType + "; charset=utf-8";
                // If the extended string fails to parse, the body is sent with no media type at
                // all.
                mediaType = null;
                try {
                    mediaType = MediaType.get(withCharset);
                } catch (IllegalArgumentException ignore) {
                }
            } else {
                charset = declaredCharset;
            }
        }
        byte[] bytes = bodyJson.getBytes(charset);
        int length = bytes.length;
        // Offset 0 with a count equal to the array length always passes this bounds check.
        Util.checkOffsetAndCount(bytes.length, 0, length);
        RequestBody requestBody = RequestBody.create(bytes, mediaType, 0, length);
        Request.Builder builder = new Request.Builder().url(url);
        // Each of the two id headers is added only when its value is non-null, so a null id sends
        // no header at all.
        if (deviceId != null) {
            builder.header("X-Device-ID", deviceId);
        }
        if (sessionId != null) {
            builder.header("X-Session", sessionId);
        }
        if (withToken) {
            // The token is the Base64 of the UTF-8 JSON, whatever charset the body uses; for a
            // body of {} it is e30=.
            builder.header("X-NIAGARA-APITOKEN", ByteString.of(bodyJson.getBytes(Charsets.UTF_8)).base64());
        }
        return builder.method("POST", requestBody).build();
    }

    public final ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) this.connectivityManagerLazy.getValue();
    }

    public <T> T executeRequest(
            final Request request,
            final Function1<? super Response, ? extends T> ok,
            final Function1<? super Response, ? extends T> error) {
        // This check comes before any network I/O, so an outdated client throws ClientIsOutdated
        // without contacting the server, even when offline.
        if (this.config.isUpdateRequired()) {
            throw sneakyThrow(new ClientIsOutdated());
        }
        final Response response;
        try {
            // execute() blocks the calling thread; both an I/O failure and OkHttp's
            // IllegalStateException become ServerCannotBeReachedException.
            response = this.httpClient.newCall(request).execute();
        } catch (final IOException e) {
            throw sneakyThrow(new ServerCannotBeReachedException(e));
        } catch (final IllegalStateException e) {
            throw sneakyThrow(new ServerCannotBeReachedException(e));
        }
        final T invoke;
        try {
            // Only 200 to 299 count as success: 204 goes to ok, while 304 or 500 go to error.
            if (200 <= response.code() && response.code() < 300) {
                invoke = ok.invoke(response);
            } else {
                invoke = error.invoke(response);
            }
            // Checks identity only: a handler may not hand back the Response object itself,
            // because it is closed below before the caller gets the value.
            if (!(!(invoke == response))) {
                throw new IllegalArgumentException(
                        "You're not allowed to return the response because it will be closed directly after.".toString());
            }
        } catch (final Throwable e) {
            // On any failure, including a handler's own exception, the response is still closed
            // and the original throwable is rethrown; a failure while closing is attached to it as
            // suppressed.
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(response, e);
            }
        }
        // The success path closes the response too, so handlers must finish reading the body
        // before they return.
        CloseableKt.closeFinally(response, null);
        return invoke;
    }

    // Suspends until a network with internet access is available
    @Override
    public Object flush(Continuation<? super Unit> continuation) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Looper mainLooper = Looper.getMainLooper();
        Object result;
        // When already connected, flush returns immediately and registers no callback.
        if (this.isReady()) {
            result = Unit.INSTANCE;
        } else {
            // Resume mode 1 makes the waiter cancellable; it is passed to ConnectivityCallback
            // along with this client and the main looper.
            CancellableContinuationImpl waiter = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
            waiter.initCancellability();
            NetworkRequest request = new NetworkRequest.Builder().addCapability(12).build();
            ConnectivityCallback networkCallback = new ConnectivityCallback(
                    this, mainLooper, waiter);

            this.getConnectivityManager()
                    .registerNetworkCallback(request, networkCallback);
            // The handler is installed after registration, so a cancelled wait gives CancelHandler
            // the callback that was actually registered.
            waiter.invokeOnCancellation(new CancelHandler(this, networkCallback));

            // getResult gives COROUTINE_SUSPENDED while the waiter has not yet been resumed, and
            // that value is returned so the caller suspends; any other result is reported as Unit.
            result = waiter.getResult();
            if (result != suspended) {
                result = Unit.INSTANCE;
            }
        }
        if (result == suspended) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public void enqueue(
            final Request request) {
        // The success value is thrown away through ResponseDiscarder and the body is never read;
        // non-2xx replies go to ErrorMapper, as they do in fetch.
        executeRequest(request, ResponseDiscarder.INSTANCE, new ErrorMapper(this));
    }

    @Override
    public <In> void enqueue(
            final String url,
            final In body,
            final SerializationStrategy<? super In> encoder,
            final String deviceId,
            final String sessionId,
            final boolean withToken) {
        enqueue(buildRequest(url, body, encoder, deviceId, sessionId, withToken));
    }

    // Opens the system's internet connectivity panel or the Wi-Fi settings
    @SuppressLint("InlinedApi")
    @Override
    public void clear() {
        // FeatureFlags.internetPanel picks the connectivity panel; NEW_TASK is added so the
        // activity can be started from a non-Activity context.
        if (FeatureFlags.INSTANCE.internetPanel) {
            context.startActivity(new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            LauncherUtils.addTaskFlags(intent, true);
            context.startActivity(intent);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <Out> Out query(Request request, final DeserializationStrategy<Out> decoder) {
        final class BodyDecoder extends Lambda implements Function1 {
            BodyDecoder() {
                super(1);
            }

            @Override
            public Object invoke(final Object o) {
                final String body = (String) o;
                try {
                    // A body that does not match the decoder's shape is reported as
                    // InvalidServerResponse, not as a serialization error.
                    return ApiClient.this.serializer.decodeFromString(decoder, body);
                } catch (final SerializationException e) {
                    throw sneakyThrow(new InvalidServerResponse(e));
                }
            }
        }
        // Going through fetch means a non-2xx reply reaches ErrorMapper and is never decoded.
        return (Out) fetch(request, new BodyDecoder());
    }

    @Override
    public void showMessage(MessageSink section, CharSequence message) {
        // An expired build sends nothing (ClientIsOutdated): online, the update dialog tells why instead.
        if (isReady() && this.config.showUpdatePrompt(section)) {
            return;
        }
        // Reached when offline, or when online and showUpdatePrompt returns false; because of
        // short-circuiting, showUpdatePrompt is consulted only when online.
        section.newDialog(true, DialogPolicy.HOME, new ErrorDialogHandler(message, this));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T fetch(Request request, Function1<? super String, ? extends T> parser) {
        // The 2xx body is read as text and parsed; every other status is handed to ErrorMapper.
        return (T) executeRequest(request, new BodyStringParser(parser), new ErrorMapper(this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean isReady() {
        boolean isReady = false;
        // The capability path counts a network as ready only if the active network reports
        // internet capability; no active network or a SecurityException leaves the result false.
        if (FeatureFlags.INSTANCE.useCapabilities) {
            try {
                NetworkCapabilities networkCapabilities = this.getConnectivityManager()
                        .getNetworkCapabilities(this.getConnectivityManager().getActiveNetwork());
                if (networkCapabilities != null) {
                    isReady = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }
            } catch (final SecurityException ignore) {
            }
        } else {
            // The legacy path counts an active Wi-Fi, mobile or Ethernet network as ready; any
            // other type, or no active network, gives false.
            NetworkInfo info = this.getConnectivityManager().getActiveNetworkInfo();
            Integer activeNetworkType = info != null ? info.getType() : null;
            if ((activeNetworkType != null && activeNetworkType == ConnectivityManager.TYPE_WIFI) || (activeNetworkType != null && activeNetworkType == ConnectivityManager.TYPE_MOBILE)) {
                isReady = true;
            }
            if (activeNetworkType != null && activeNetworkType == ConnectivityManager.TYPE_ETHERNET) {
                isReady = true;
            }
        }
        return isReady;
    }

    // Throws the Kotlin exceptions, some of them checked in Java, without declaring them
    @SuppressWarnings("unchecked")
    static <E extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws E {
        // The RuntimeException return type lets callers write throw sneakyThrow(...), which
        // satisfies the compiler even though the method never returns.
        throw (E) thrown;
    }
}
