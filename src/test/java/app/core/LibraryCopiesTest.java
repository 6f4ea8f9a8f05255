/*
 * Robolectric tests for many small utility classes kept in the app. Each test calls one class
 * directly and checks it at edge values: number limits, negative remainders, stream limits, empty
 * or malformed bundles and rule answers. Two helpers build inputs. oneEmojiFont writes a minimal
 * font into memory, so EmojiCompat and the font-metadata reader work without a font file. rule
 * makes rules that record their run order. Tests whose work is posted to the main thread run
 * Robolectric's main looper by hand before asserting.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcel;
import android.graphics.Typeface;
import android.text.Spanned;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiSpan;
import androidx.emoji2.text.MetadataRepo;
import androidx.emoji2.text.flatbuffer.FlatBufferBuilder;
import androidx.emoji2.text.flatbuffer.MetadataList;
import androidx.emoji2.text.flatbuffer.MetadataItem;
import androidx.emoji2.text.flatbuffer.MetadataList;

import com.google.android.gms.common.ConnectionResult;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLongArray;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import kotlin.Unit;
import kotlinx.serialization.json.Json;

import okio.Buffer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LibraryCopiesTest {

    @Test
    public void numberParsingKeepsTheLongAndIntLimits() {
        // Long.MIN_VALUE parses, but the same digits as a positive number exceed Long.MAX_VALUE by
        // one and give null instead of wrapping.
        assertEquals(Long.valueOf(Long.MIN_VALUE), NumberParsingKt.parseLong("-9223372036854775808"));
        assertNull(NumberParsingKt.parseLong("9223372036854775808"));
        assertEquals(Integer.valueOf(12), NumberParsingKt.parseInt("+12"));
        assertEquals(Integer.valueOf(Integer.MIN_VALUE), NumberParsingKt.parseInt("-2147483648"));
        assertNull(NumberParsingKt.parseInt("2147483648"));
        // A leading plus is accepted, while a trailing letter or a bare minus gives null rather
        // than throwing; throwing is left to throwNumberFormat.
        assertNull(NumberParsingKt.parseInt("1a"));
        assertNull(NumberParsingKt.parseInt("-"));
        assertThrows(NumberFormatException.class, () -> NumberParsingKt.throwNumberFormat("x"));
    }

    @Test
    public void geometryClampsAndInterpolates() {
        // −7 floor-mod 3 is 2, not the −1 that % gives, because the result takes the divisor's
        // sign.
        assertEquals(2, GeometryUtils.floorMod(-7f, 3f));
        // The exact value is 0 + 0.25 × 10 = 2.5, and the expected 2 shows that the integer result
        // drops the half.
        assertEquals(2, GeometryUtils.lerp(0, 10, 0.25f));
        assertEquals(5, GeometryUtils.clamp(9, 0, 5));
        assertEquals(1f, GeometryUtils.clampFloat(5f, 0f, 1f), 0f);
        assertEquals(0.5f, GeometryUtils.clampFloat(0.5f, 0f, 1f), 0f);
        assertEquals(-1f, GeometryUtils.clamp(-3f, -1f, 1f), 0f);
        // Components add pairwise: (1 + 3, 2 − 3) = (4, −1). PointF equality compares x and y.
        assertEquals(new android.graphics.PointF(4f, -1f), GeometryUtils.add(new android.graphics.PointF(1f, 2f), new android.graphics.PointF(3f, -3f)));
    }

    @Test
    public void atomicLongArrayAdapterReadsAndWritesItsJsonArray() throws Exception {
        AtomicLongArrayAdapter adapter = new AtomicLongArrayAdapter(new Gson().getAdapter(Long.class));
        StringWriter out = new StringWriter();
        adapter.write(new JsonWriter(out), new AtomicLongArray(new long[]{1, -2, 3}));
        // Writing gives a compact JSON array of the elements in index order.
        assertEquals("[1,-2,3]", out.toString());
        AtomicLongArray read = (AtomicLongArray) adapter.read(new JsonReader(new StringReader("[4, 5]")));
        // read returns Object, hence the cast. AtomicLongArray's own toString is "[4, 5]" with a
        // space, so this compares the values read, not JSON text.
        assertEquals("[4, 5]", read.toString());
    }

    @Test
    public void priorityMappingGoesBothWays() {
        assertEquals(2, PriorityMapping.toValue(Priority.HIGHEST));
        assertSame(Priority.VERY_LOW, PriorityMapping.fromValue(1));
        // 3 maps to no priority and throws rather than falling back to a default.
        assertThrows(IllegalArgumentException.class, () -> PriorityMapping.fromValue(3));
    }

    @Test
    public void unitSerializerWritesAnEmptyObject() {
        assertEquals("{}", Json.Default.encodeToString(UnitValueSerializer.INSTANCE, Unit.INSTANCE));
        // Decoding gives back the Unit singleton itself, checked by identity.
        assertSame(Unit.INSTANCE, Json.Default.decodeFromString(UnitValueSerializer.INSTANCE, "{}"));
    }

    @Test
    public void backgroundExecutorRunsOnANumberedThread() throws Exception {
        ExecutorService executor = ExecutorFactory.createBackgroundExecutor("io-");
        // The first thread made is named with the prefix plus 1, so numbering starts at 1. The
        // five-second limit stops a stuck executor from hanging the run.
        assertEquals("io-1", executor.submit(() -> Thread.currentThread().getName()).get(5, TimeUnit.SECONDS));
        executor.shutdown();
    }

    @Test
    public void limitedInputStreamStopsAtItsLimit() throws Exception {
        LimitedInputStream in = new LimitedInputStream(new ByteArrayInputStream(new byte[]{1, 2, 3, 4}), 3);
        byte[] buffer = new byte[8];
        // Asking for 8 bytes from a 4-byte source returns 3, the limit. The next single-byte read
        // reports end of stream even though one byte is still left underneath.
        assertEquals(3, in.read(buffer, 0, 8));
        assertEquals(-1, in.read());
    }

    @Test
    public void matrixEvaluatorInterpolatesEachEntry() {
        Matrix start = new Matrix();
        Matrix end = new Matrix();
        end.setScale(3f, 5f);
        float[] values = new float[9];
        new MatrixEvaluator().evaluate(0.5f, start, end).getValues(values);
        // At fraction 0.5 each of the nine entries is the midpoint: scale x (1 + 3) / 2 = 2, scale
        // y (1 + 5) / 2 = 3, the last entry stays 1 and the rest 0.
        assertArrayEquals(new float[]{2f, 0f, 0f, 0f, 3f, 0f, 0f, 0f, 1f}, values, 1e-6f);
    }

    @Test
    public void emojiTextWatcherHandsTypedTextToEmojiCompat() throws Exception {
        MetadataRepo repo = MetadataRepo.create(Typeface.DEFAULT, oneEmojiFont(0x1F600));
        // The repo comes from the in-memory font and the loader hands it over at once, so nothing
        // is fetched. reset replaces the process-wide EmojiCompat, and Config is abstract, hence
        // the empty anonymous subclass.
        EmojiCompat.reset(new EmojiCompat.Config(callback -> callback.onLoaded(repo)) {});
        // Idling the main looper runs anything EmojiCompat posted while loading, before the load
        // state is read.
        ShadowLooper.idleMainLooper();
        assertEquals(EmojiCompat.LOAD_STATE_SUCCEEDED, EmojiCompat.get().getLoadState());

        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.addTextChangedListener(new EmojiTextWatcher(editText, false));
        // With the watcher attached, the appended text goes through EmojiCompat. The surrogate
        // pair after "hi " encodes 0x1F600, the one codepoint the font lists.
        editText.append("hi \uD83D\uDE00");
        Spanned text = editText.getText();
        EmojiSpan[] spans = text.getSpans(0, text.length(), EmojiSpan.class);
        assertEquals(1, spans.length);
        // The span starts at index 3, right after the three characters "hi ".
        assertEquals(3, text.getSpanStart(spans[0]));
    }

    /** A font holding only an OpenType 'meta' table whose 'Emji' entry lists one emoji, shown in emoji style and added after any SDK. */
    private static ByteBuffer oneEmojiFont(int codepoint) {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        int codepoints = MetadataItem.createCodepointsVector(builder, new int[]{codepoint});
        // One item carrying the given codepoint, placed in a list of one and finished as a
        // metadata-list flatbuffer.
        int item = MetadataItem.createMetadataItem(builder, 1, true, (short) 1000, (short) 0, (short) 10, (short) 10, codepoints);
        int list = MetadataList.createListVector(builder, new int[]{item});
        MetadataList.finishMetadataListBuffer(builder, MetadataList.createMetadataList(builder, 1, list, 0));
        byte[] metadata = builder.sizedByteArray();
        // 56 bytes come before the metadata. A 12-byte offset table and one 16-byte table record
        // put the meta table at offset 28. The table's 16-byte header and one 12-byte data map
        // follow, and the map's offset of 28 is relative to the table, so it lands at 28 + 28 =
        // 56.
        ByteBuffer font = ByteBuffer.allocate(56 + metadata.length);
        font.putInt(0x00010000).putShort((short) 1).putShort((short) 0).putInt(0);
        font.putInt(0x6D657461).putInt(0).putInt(28).putInt(28 + metadata.length);
        font.putInt(1).putInt(0).putInt(0).putInt(1);
        font.putInt(0x456D6A69).putInt(28).putInt(metadata.length);
        // The puts leave the position at the end, so rewind lets readers start from byte 0.
        font.put(metadata).rewind();
        return font;
    }

    @Test
    public void certDataEqualsByItsBytesAndAnswersItsBinderCodes() throws Exception {
        byte[] bytes = HashedValue.toLatin1Bytes("0123456789012345678901234");
        HashedValue cert = new Cert(bytes);
        assertTrue(cert.equals(new Cert(bytes.clone())));
        assertFalse(cert.equals(new Cert(HashedValue.toLatin1Bytes("x123456789012345678901234"))));
        // The 25-byte array is accepted, but a 24-byte one is rejected by the constructor.
        assertThrows(IllegalArgumentException.class, () -> new Cert(new byte[24]));

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Binder stubs read and check the interface token before the call's arguments, so it is
        // written first.
        data.writeInterfaceToken("com.google.android.gms.common.internal.ICertData");
        assertTrue(cert.asBinder().transact(2, data, reply, 0));
        // The reply is rewound before reading. readException consumes the status header and throws
        // if the call failed, which leaves the returned int; it must equal the object's hashCode.
        reply.setDataPosition(0);
        reply.readException();
        assertEquals(cert.hashCode(), reply.readInt());
    }

    static final class Cert extends HashedValue {
        final byte[] bytes;

        Cert(byte[] bytes) {
            super(bytes);
            this.bytes = bytes;
        }

        @Override
        public byte[] getBytes() {
            return bytes;
        }
    }

    @Test
    public void pendingResultCallbackSendsItsCodeWithThePendingIntent() {
        PendingIntent intent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        Bundle extras = new Bundle();
        // The PendingIntent goes under the "pendingIntent" key, and the same instance must come
        // back as the result's resolution.
        extras.putParcelable("pendingIntent", intent);
        BinderHolder client = new BinderHolder();
        ConnectionResult[] sent = new ConnectionResult[1];
        new PendingResultCallback(client, 6, extras) {
            @Override
            public void sendResult(ConnectionResult status) {
                sent[0] = status;
            }

            @Override
            public boolean isReady() {
                return true;
            }
        }.deliverResult(Boolean.TRUE);
        assertEquals(1, client.state);
        assertEquals(6, sent[0].getErrorCode());
        assertSame(intent, sent[0].getResolution());
    }

    @Test
    public void saveFileTaskReplacesTheFileWithTheJson() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileStore store = new FileStore(new FileTarget(context, "config.json"));
        new SaveFileTask(store, new JSONObject().put("a", 1).put("b", "two")).call();
        // The second, shorter object must replace the file. Appending, or leaving the tail of the
        // longer first JSON, would break the equality below.
        new SaveFileTask(store, new JSONObject().put("c", true)).call();
        // getFileStreamPath resolves the name in the app's private files directory, where the
        // target named "config.json" writes.
        byte[] saved = java.nio.file.Files.readAllBytes(context.getFileStreamPath("config.json").toPath());
        assertEquals("{\"c\":true}", new String(saved, "UTF-8"));
    }

    @Test
    public void framePassDropsFinishedCallbacksAndRunsTheRestNextFrame() {
        AnimationFrameScheduler scheduler = new AnimationFrameScheduler();
        int[] runs = new int[1];
        scheduler.callbackList.callbacks.add(time -> true);
        scheduler.callbackList.callbacks.add(time -> ++runs[0] >= 2);
        // A callback returning true is finished and dropped after this frame. The second one
        // returns false on its first run (count 1), so it stays.
        scheduler.frameCallback.doFrame(0L);
        assertEquals(1, scheduler.callbackList.callbacks.size());
        // Idling 20 ms lets the next frame fire on the main looper. The second callback's count
        // reaches 2, it returns true, and the list empties.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertEquals(2, runs[0]);
        assertTrue(scheduler.callbackList.callbacks.isEmpty());
    }

    @Test
    public void colorUtilsSearchesSizesAndConvertsLStar() {
        // Only the first 3 entries are searched for 5, which is missing. Its insertion point is
        // index 2, and the complement ~2 = −3 is returned.
        assertEquals(-3, ColorUtils.binarySearchInt(new int[]{1, 3, 7}, 3, 5));
        // 7 is found at index 2 among the first 3 entries of the long array.
        assertEquals(2, ColorUtils.binarySearchLong(new long[]{1, 3, 7, 9}, 3, 7));
        assertEquals(13, ColorUtils.growIntCapacity(10));
        assertEquals(20, ColorUtils.idealArraySize(20));
        assertEquals(Color.BLACK, ColorUtils.lStarToColor(0.5f));
        // A very low L* gives pure black, while L* 50 gives grey with 119 on every channel.
        assertEquals(Color.rgb(119, 119, 119), ColorUtils.lStarToColor(50f));
        // Worked values: ((50 + 16) / 116)³ ≈ 0.1842, so L* 50 is luminance 18.42 on a 0–100
        // scale. Channel 128 is 128 / 255 ≈ 0.502, and ((0.502 + 0.055) / 1.055)^2.4 ≈ 0.2159,
        // which is 21.59.
        assertEquals(18.42f, ColorUtils.lStarToLuminance(50f), 0.01f);
        assertEquals(21.59f, ColorUtils.srgbChannelToLinear(128), 0.01f);
    }

    @Test
    public void colorUtilsReadsFontMetadataAndLottieFloats() throws Exception {
        // The same in-memory font is parsed: the reader has to find the meta table and return the
        // list whose first item holds the codepoint.
        MetadataList metadata = ColorUtils.readMetadata(oneEmojiFont(0x1F600));
        assertEquals(0x1F600, metadata.list(0).codepoints(0));
        // A 16-byte buffer of zeros holds no meta table, and reading it throws IOException rather
        // than returning an empty list.
        assertThrows(IOException.class, () -> ColorUtils.readMetadata(ByteBuffer.allocate(16)));
        // The expected 5 is the first number, 2.5, times the factor 2.
        assertEquals(5f, ColorUtils.DEFAULT_INSTANCE.scale(com.airbnb.lottie.parser.moshi.JsonReader.of(new Buffer().writeUtf8("[2.5, 9]")), 2f));
    }

    @Test
    public void parsePurchasesChecksTheBillingBundle() {
        // A null bundle gives the shared INVALID_RESPONSE instance, checked by identity.
        assertSame(BillingResults.INVALID_RESPONSE, ColorUtils.parsePurchases(null, "inapp", "queryPurchases"));
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 7);
        bundle.putString("DEBUG_MESSAGE", "owned");
        // A nonzero RESPONSE_CODE is passed through, together with its DEBUG_MESSAGE, as a failed
        // result.
        PurchaseResult failed = ColorUtils.parsePurchases(bundle, "inapp", "queryPurchases");
        assertEquals(7, failed.responseCode);
        assertEquals("owned", failed.debugMessage);
        bundle.putInt("RESPONSE_CODE", 0);
        // Code 0 alone is still invalid without the three purchase lists. Once all three are
        // present, even empty, the shared OK result comes back.
        assertSame(BillingResults.INVALID_RESPONSE, ColorUtils.parsePurchases(bundle, "inapp", "queryPurchases"));
        for (String key : new String[]{"INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST"}) {
            bundle.putStringArrayList(key, new ArrayList<>());
        }
        assertSame(BillingResults.OK, ColorUtils.parsePurchases(bundle, "inapp", "queryPurchases"));
    }

    @Test
    public void ruleEngineUndoesRulesAnsweringTwoOrNoNumberAndRunsPostRulesLast() {
        RuleEngine engine = new RuleEngine();
        List<String> order = new ArrayList<>();
        engine.preRules.put(3, rule("c", null, order));
        engine.preRules.put(2, rule("b", 0.9, order));
        engine.preRules.put(1, rule("a", 2.0, order));
        engine.postRules.put(0, rule("post", 2.0, order));
        // The state starts from an empty snapshot, so every key left at the end was written by a
        // rule whose change was kept.
        RuleState state = new RuleState(new StateSnapshot(new HashMap<>()));
        engine.applyRules(new ExecutionContext(), state);
        // Pre rules run in ascending key order, a(1), b(2), c(3), and the post rule runs after
        // them.
        assertEquals(Arrays.asList("a", "b", "c", "post"), order);
        // a answered 2.0 and c answered no number, so their marks are undone, while b answered 0.9
        // and kept its mark. post also answered 2.0 and kept its mark, so the undo covers only the
        // pre rules.
        assertEquals(new java.util.HashSet<>(Arrays.asList("b", "post")), state.state.values.keySet());
    }

    /** A rule that records its run, changes the state and answers the action (null: an answer that is no number). */
    private static Rule rule(String name, Double action, List<String> order) {
        return (ctx, args) -> {
            order.add(name);
            // The first argument is the wrapper around the state being edited, and the rule writes
            // its mark through it.
            StateWrapper wrapper = (StateWrapper) args.get(0);
            wrapper.holder.state.values.put(name, true);
            return action == null ? wrapper : new ValueResult(action);
        };
    }

    @Test
    public void fetchTaskDeliversWhenItsSettingAllowsElseLeavesItsRequestPending() {
        List<String> seen = new ArrayList<>();
        boolean[] allowed = {true};
        Host.Cache cache = new Host.Cache() {
            @Override
            public void prepare() {
                seen.add("prepare");
            }

            @Override
            public void complete(String requestId, Object result) {
                seen.add("complete " + requestId + " " + result);
            }
        };
        Host host = new Host(new Host.Engine(() -> cache) {
            @Override
            public Host.Scope scope() {
                return (key, permission) -> allowed[0] && key == null && permission == Permissions.DEFAULT;
            }

            @Override
            public void deliver(String requestId, CacheEntry entry) {
                seen.add(requestId + (entry == null ? " -" : " " + entry.url + " " + entry.key + " " + entry.expiry));
            }
        });
        // While allowed: a request with a key is delivered an entry with its URL, key and expiry,
        // and one without a key is delivered no entry.
        new FetchTask(host, "k", "r1", "https://app-backend.example/a", 5L).run();
        new FetchTask(host, null, "r2", "https://app-backend.example/a", 5L).run();
        allowed[0] = false;
        // Once disallowed, a keyless request completes at once with a null result.
        new FetchTask(host, null, "r3", "u", 1L).run();
        new FetchTask(host, "k", "r4", "u", 1L).run();
        new FetchTask(host, "k", "r5", "u", 1L).run();
        assertEquals(Arrays.asList("r1 https://app-backend.example/a k 5", "r2 -", "complete r3 null", "prepare", "prepare"), seen);
        // Keyed requests while disallowed only prepare the cache and stay pending. The later
        // request, r5, replaces r4 as the pending one.
        assertEquals("r5", cache.pending);
    }
}
