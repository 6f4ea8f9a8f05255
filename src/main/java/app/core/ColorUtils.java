/*
 * Gathers unrelated helpers and shared constants, all static and used independently, so no call
 * order is needed between them. It has binary searches over sorted int and long arrays,
 * array-capacity rounding, CIE L* to luminance and gray-color conversions, sRGB channel
 * linearization, and a reader for emoji metadata inside an OpenType font's "meta" table. It also
 * validates a billing response bundle, scales a float read from JSON, and resolves an object from
 * Koin's default context. The only mutable shared state is the public static sInstance field.
 */
package app.core;

import android.graphics.Path;
import android.os.Bundle;
import android.util.Log;

import androidx.emoji2.text.flatbuffer.MetadataList;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.google.android.gms.tasks.Task;

import dralalio.launcher.R;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import org.koin.mp.KoinPlatformTools;

public class ColorUtils implements Continuation, ColorScheme, Provider {

    public static ColorUtils sInstance;

    public static final kotlin.coroutines.Continuation[] EMPTY_CONTINUATIONS = new kotlin.coroutines.Continuation[0];
    /**
     * Row-major 3×3 matrix: each row holds the weights for one output component, applied to the
     * three input components.
     */
    public static final float[][] RGB_TO_LMS = new float[][]{new float[]{0.401288f, 0.650173f, -0.051461f}, new float[]{-0.250268f, 1.204414f, 0.045854f}, new float[]{-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] LMS_TO_RGB = new float[][]{new float[]{1.8620678f, -1.0112547f, 0.14918678f}, new float[]{0.38752654f, 0.62144744f, -0.00897398f}, new float[]{-0.0158415f, -0.03412294f, 1.0499644f}};
    /**
     * Reference white in XYZ with Y normalized to 100; lStarToColor multiplies its relative x, y
     * and z by these entries.
     */
    public static final float[] D65_WHITE_POINT = new float[]{95.047f, 100.0f, 108.883f};
    /**
     * The middle row holds the Rec. 709 luminance weights, so it maps linear RGB to Y.
     */
    public static final float[][] RGB_TO_XYZ = new float[][]{new float[]{0.41233894f, 0.35762063f, 0.18051042f}, new float[]{0.2126f, 0.7152f, 0.0722f}, new float[]{0.01932141f, 0.11916382f, 0.9503448f}};
    /**
     * Shared zero-length arrays let callers return an empty result without allocating a new array.
     */
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    public static final ColorUtils DEFAULT_INSTANCE = new ColorUtils();
    /**
     * Order matters: each attribute's position here is the index used to read it back from a
     * styled-attributes lookup.
     */
    public static final int[] CARD_VIEW_ATTRS = new int[]{android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding, R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft, R.attr.contentPaddingRight, R.attr.contentPaddingTop};
    public static final ColorUtils SECONDARY_INSTANCE = new ColorUtils();

    public ColorUtils() {}

    public ColorUtils(JsonReader.Options options) {}

    /**
     * True only when the runtime class also implements Marker; a plain ColorUtils returns false.
     */
    public boolean isMarked() {
        return this instanceof Marker;
    }

    @Override
    public Object then(Task task) {
        return null;
    }

    /**
     * Requires array[0, size) sorted ascending; returns the index of a match (any one if
     * duplicated), else ~insertionPoint, which is negative. Example: {2, 5, 9}, value 6: mid 1 (5
     * < 6) sets lo 2; mid 2 (9 > 6) sets hi 1; the loop exits and returns ~2 = -3.
     */
    public static int binarySearchInt(int[] array, int size, int value) {
        int hi = size - 1;
        int lo = 0;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even when lo + hi exceeds
            // Integer.MAX_VALUE.
            int mid = (lo + hi) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                lo = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                hi = mid - 1;
            }
        }
        return ~lo;
    }

    public static boolean objectsEqual(Object first, Object second) {
        // Null-safe: two nulls are equal, and a null first argument equals nothing else.
        return first == second || (first != null && first.equals(second));
    }

    public static int binarySearchLong(long[] array, int size, long value) {
        int hi = size - 1;
        int lo = 0;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                lo = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                hi = mid - 1;
            }
        }
        return ~lo;
    }

    /**
     * A null bundle, a missing key or a null list yields the shared INVALID_RESPONSE; a nonzero
     * response code yields a new result carrying that code and the debug message; otherwise it
     * returns OK.
     */
    public static PurchaseResult parsePurchases(Bundle bundle, String type, String methodName) {
        final PurchaseResult invalidResponse = BillingResults.INVALID_RESPONSE;
        if (bundle == null) {
            String.format("%s got null owned items list", methodName);
            final int configValue = BillingBundleReader.CONFIG_VALUE;
            Log.isLoggable("BillingClient", 5);
            return invalidResponse;
        }

        int responseCode;
        responseCode = BillingBundleReader.getResponseCode(bundle, "BillingClient");
        final String debugMessage;
        debugMessage = BillingBundleReader.getDebugMessage(bundle, "BillingClient");

        PurchaseResult result = new PurchaseResult();

        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        if (responseCode != 0) {
            String.format("%s failed. Response code: %s", methodName, Integer.valueOf(responseCode));
            Log.isLoggable("BillingClient", 5);
            return result;
        } else if (!bundle.containsKey("INAPP_PURCHASE_ITEM_LIST") || !bundle.containsKey("INAPP_PURCHASE_DATA_LIST") || !bundle.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
            String.format("Bundle returned from %s doesn't contain required fields.", methodName);
            Log.isLoggable("BillingClient", 5);
            return invalidResponse;
        } else {
            ArrayList<String> stringArrayList = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            final ArrayList<String> purchaseDataList = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            if (stringArrayList == null) {
                String.format("Bundle returned from %s contains null SKUs list.", methodName);
                Log.isLoggable("BillingClient", 5);
                return invalidResponse;
            } else if (purchaseDataList == null) {
                String.format("Bundle returned from %s contains null purchases list.", methodName);
                Log.isLoggable("BillingClient", 5);
                return invalidResponse;
            } else if (signatureList == null) {
                String.format("Bundle returned from %s contains null signatures list.", methodName);
                Log.isLoggable("BillingClient", 5);
                return invalidResponse;
            } else {
                return BillingResults.OK;
            }
        }
    }

    @Override // app.core.ColorScheme
    public Object scale(JsonReader reader, float f) {
        // Reads the next number from the JSON reader and returns it multiplied by f, boxed as a
        // Float.
        return ReaderUtils.readFloat(reader) * f;
    }

    public void plotPoint(float x, float y, float fraction, Path path) {
        path.lineTo(x, 0.0f);
    }

    public static int growIntCapacity(int need) {
        // Sizes in bytes (4 per int), then converts back to elements. Example: need 10 gives 40
        // bytes, rounded to 52, so capacity 13. For need above Integer.MAX_VALUE / 4 the product
        // wraps.
        return idealArraySize(need * 4) / 4;
    }

    public static int growLongCapacity(int need) {
        // Same as the int version with 8 bytes per long. Example: need 5 gives 40 bytes, rounded
        // to 52, so capacity 6.
        return idealArraySize(need * 8) / 8;
    }

    @Override // app.core.Provider
    public Object provide() {
        // Resolved again on each call; nothing is cached.
        KoinPlatformTools graph = KoinPlatformTools.INSTANCE;
        return graph.defaultContext().get();
    }

    /** Converts an L* value to an opaque gray ARGB color. */
    public static int lStarToColor(float lStar) {
        float y;
        if (lStar < 1.0f) {
            // Opaque black (0xFF000000) for L* below 1.
            return -16777216;
        }
        if (lStar > 99.0f) {
            // Opaque white (0xFFFFFFFF) for L* above 99.
            return -1;
        }
        // Inverts the CIE L* formula: above 8 the relative Y is fy cubed, otherwise L* / 903.2963.
        // Example: L* 50 gives fy ≈ 0.569 and y ≈ 0.184.
        float fy = (lStar + 16.0f) / 116.0f;
        if (lStar > 8.0f) {
            y = fy * fy * fy;
        } else {
            y = lStar / 903.2963f;
        }
        // X and Z come from the same fy as Y, so all three match the white point's proportions and
        // the color is a neutral gray.
        boolean aboveEpsilon = ((fy * fy) * fy) > 0.008856452f;
        float x = aboveEpsilon ? fy * fy * fy : ((fy * 116.0f) - 16.0f) / 903.2963f;
        float z = aboveEpsilon ? fy * fy * fy : ((fy * 116.0f) - 16.0f) / 903.2963f;
        float[] whitePoint = D65_WHITE_POINT;
        // Scaling by the white point puts Y on the 0–100 range that XYZToColor expects; L* 50
        // gives Y ≈ 18.4.
        return androidx.core.graphics.ColorUtils.XYZToColor(x * whitePoint[0], whitePoint[1] * y, whitePoint[2] * z);
    }

    /** Locates the "meta" table of a font and reads the emoji metadata stored in it. */
    public static MetadataList readMetadata(ByteBuffer byteBuffer) {
        try {
            // The duplicate has its own position and byte order, so the caller's buffer state is
            // left unchanged.
            ByteBuffer duplicate = byteBuffer.duplicate();
            duplicate.order(ByteOrder.BIG_ENDIAN);
            ((Buffer) duplicate).position(duplicate.position() + 4);
            int tableCount = duplicate.getShort() & 65535;
            // A count above 100 is rejected with IOException.
            if (tableCount <= 100) {
                ((Buffer) duplicate).position(duplicate.position() + 6);
                long metaOffset = -1;
                int tableIndex = 0;
                while (true) {
                    if (tableIndex >= tableCount) {
                        metaOffset = -1;
                        break;
                    }
                    // Each table record is 16 bytes: tag, checksum (skipped), offset and length
                    // (skipped).
                    int tag = duplicate.getInt();
                    ((Buffer) duplicate).position(duplicate.position() + 4);
                    metaOffset = duplicate.getInt() & 4294967295L;
                    ((Buffer) duplicate).position(duplicate.position() + 4);
                    // 'meta'
                    if (1835365473 == tag) {
                        break;
                    }
                    tableIndex++;
                }
                if (metaOffset != -1) {
                    ((Buffer) duplicate).position(duplicate.position() + ((int) (metaOffset - ((long) duplicate.position()))));
                    ((Buffer) duplicate).position(duplicate.position() + 12);
                    long dataMapCount = 4294967295L & ((long) duplicate.getInt());
                    int index = 0;
                    while (((long) index) < dataMapCount) {
                        // Each data map holds a tag, an offset from the meta table start, and a
                        // length that is read and discarded.
                        int tag = duplicate.getInt();
                        long offset = ((long) duplicate.getInt()) & 4294967295L;
                        duplicate.getInt();
                        // 'Emji' or 'emji'
                        if (1164798569 == tag || 1701669481 == tag) {
                            ((Buffer) duplicate).position((int) (metaOffset + offset));
                            MetadataList metadata = new MetadataList();
                            // FlatBuffer data is little-endian; its first int is the root table
                            // offset, measured from the current position.
                            duplicate.order(ByteOrder.LITTLE_ENDIAN);
                            int rootOffset = duplicate.getInt(duplicate.position());
                            final int position = duplicate.position();
                            metadata.__assign(rootOffset + position, duplicate);
                            return metadata;
                        }
                        index++;
                    }
                }
                throw new IOException("Cannot read metadata.");
            }
            throw new IOException("Cannot read metadata.");
        } catch (Throwable thrown) {
            // IOExceptions and buffer underflows alike leave here rethrown unchanged, without
            // being declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the smallest 2^shift − 12 for shift 4..31 that is at least need, or need itself if
     * none is. Example: need 40 gives 64 − 12 = 52; need up to 4 gives 4.
     */
    public static int idealArraySize(int need) {
        int shift = 4;
        while (true) {
            if (shift >= 32) {
                return need;
            }
            final int power = 1 << shift;
            final int ideal = power - 12;
            if (need <= ideal) {
                return ideal;
            }
            shift++;
        }
    }

    /**
     * Returns relative luminance Y on a 0–100 scale; cubic above L* 8 and linear at or below it.
     * Example: L* 50 gives ≈ 18.4.
     */
    public static float lStarToLuminance(float lStar) {
        float y;
        if (lStar > 8.0f) {
            y = (float) Math.pow((lStar + 16.0d) / 116.0d, 3.0d);
        } else {
            y = lStar / 903.2963f;
        }
        return y * 100.0f;
    }

    /**
     * Applies the sRGB decoding curve to a 0–255 channel and returns linear light on 0–100.
     * Example: 128 gives 0.502, then ((0.502 + 0.055) / 1.055)^2.4 ≈ 0.216, so about 21.6.
     */
    public static float srgbChannelToLinear(int channel) {
        float normalized = ((float) channel) / 255.0f;
        if (normalized <= 0.04045f) {
            normalized /= 12.92f;
        } else {
            normalized = (float) Math.pow((double) ((normalized + 0.055f) / 1.055f), 2.4000000953674316d);
        }
        return normalized * 100.0f;
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so checked
        // throwables pass through; the return type lets callers write "throw sneakyThrow(...)" to
        // end a branch.
        throw (T) thrown;
    }

}
