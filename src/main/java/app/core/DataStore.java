/*
 * Declares the operations of a request-backed store: resolving, sending, querying and fetching
 * okhttp Requests, queueing keyed serialized values, flushing, clearing and reporting readiness.
 * Defaults supplies static helpers that fill optional arguments from a bit mask before forwarding
 * to requestWith or enqueue.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationStrategy;
import okhttp3.Request;

public interface DataStore {
    <T> T resolve(Request query, Function1<? super String, ? extends T> onFile, Function1<? super String, ? extends T> onLocal);

    <Request, Response> Response requestWith(String str, Request request, SerializationStrategy<? super Request> serializer, DeserializationStrategy<Response> parser, String str2, String messageTag, boolean uploadHeader);

    /**
     * Takes a Continuation and returns Object, which is how a Kotlin suspend function appears to
     * Java callers.
     */
    Object flush(Continuation<? super Unit> continuation);

    void enqueue(Request query);

    <T> void enqueue(String key, T value, SerializationStrategy<? super T> serializer, String dexCheckSum, String dexClassLoaderFactoryName, boolean isRetransformSupport);

    void clear();

    <Response> Response query(Request event, DeserializationStrategy<Response> callback);

    void showMessage(MessageSink source, CharSequence message);

    <T> T fetch(Request event, Function1<? super String, ? extends T> callback);

    boolean isReady();

    public static final class Defaults {
        public static Object requestWithDefaults(DataStore dataStore, String requestId, Object data, SerializationStrategy dataReportConverter, DeserializationStrategy callback, String dexPrefix, String dexClassLoaderFactoryName, boolean isRetransformSupport, int mask, Object o) {
            // Bit 16 replaces the fifth argument with null, bit 32 replaces the sixth with null,
            // and bit 64 forces the flag to false; mask 48 thus sends both strings as null and
            // keeps the flag as given.
            return dataStore.requestWith(requestId, data, dataReportConverter, callback, (mask & 16) != 0 ? null : dexPrefix, (mask & 32) != 0 ? null : dexClassLoaderFactoryName, (mask & 64) != 0 ? false : isRetransformSupport);
        }

        public static void enqueueWithDefaults(DataStore dataStore, String key, Object dexCheckSum, SerializationStrategy serializer, String dexPrefix, String signatureChecker, boolean isRetransformSupport, int mask, Object o) {
            // Here only the fourth argument can fall back to null (bit 8); the fifth is passed as
            // given, and bit 32 forces the flag to false.
            if ((mask & 8) != 0) {
                dexPrefix = null;
            }
            if ((mask & 32) != 0) {
                isRetransformSupport = false;
            }
            dataStore.enqueue(key, dexCheckSum, serializer, dexPrefix, signatureChecker, isRetransformSupport);
        }
    }
}
