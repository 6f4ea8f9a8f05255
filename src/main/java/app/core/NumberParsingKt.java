/*
 * Parses decimal text into a Long or Integer, returning null rather than throwing for empty,
 * malformed or out-of-range input, while throwNumberFormat always throws. Both parsers read an
 * optional sign, accumulate digits as a negative number checked against a negative limit, then
 * negate the total unless the text began with '-'.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NumberParsingKt extends NumberParsingBase {
    @Nullable
    public static final Long parseLong(@NotNull String str) {
        Long result;
        CharsKt.checkRadix(10);
        int length = str.length();
        Long invalid = null;
        if (length == 0) {
            return null;
        }
        int i = 0;
        char charAt = str.charAt(0);
        // A first character at or above 48, the code of '0', starts digit parsing at index 0.
        // Anything lower must be a sign with more characters after it, so "-" or "+" alone gives
        // null.
        int firstCompare = Intrinsics.compare((int) charAt, 48);
        boolean negative = false;
        // Without '-', the limit is minus Long.MAX_VALUE, so negating at the end cannot overflow.
        // A leading '-' widens it to Long.MIN_VALUE.
        long limit = -9223372036854775807L;
        if (firstCompare >= 0) {
            negative = false;
        } else if (length == 1) {
            return null;
        } else {
            if (charAt == '-') {
                negative = true;
                limit = Long.MIN_VALUE;
                i = 1;
            } else if (charAt == '+') {
                i = 1;
            } else {
                return null;
            }
        }
        // The value is accumulated as a negative number so that the minimum value fits.
        long multiplyLimit = -256204778801521550L;
        long accumulated = 0;
        while (i < length) {
            // Character.digit gives -1 for a non-digit, which ends the parse with null; it also
            // accepts non-ASCII decimal digits.
            int digit = Character.digit((int) str.charAt(i), 10);
            if (digit < 0) {
                return invalid;
            }
            if (accumulated < multiplyLimit) {
                if (multiplyLimit == -256204778801521550L) {
                    multiplyLimit = limit / ((long) 10);
                    if (accumulated < multiplyLimit) {
                        return invalid;
                    }
                } else {
                    return invalid;
                }
            }
            long shifted = accumulated * ((long) 10);
            long digitValue = (long) digit;
            // Fails when subtracting the digit would pass the limit.
            if (shifted < limit + digitValue) {
                return invalid;
            }
            accumulated = shifted - digitValue;
            i++;
        }
        if (negative) {
            result = Long.valueOf(accumulated);
        } else {
            result = Long.valueOf(-accumulated);
        }
        return result;
    }

    @Nullable
    public static final Integer parseInt(@NotNull String str) {
        Integer result;
        CharsKt.checkRadix(10);
        int length = str.length();
        Integer invalid = null;
        if (length == 0) {
            return null;
        }
        int i = 0;
        char charAt = str.charAt(0);
        int firstCompare = Intrinsics.compare((int) charAt, 48);
        boolean negative = false;
        // Same scheme as parseLong, with Integer bounds.
        int limit = -2147483647;
        if (firstCompare >= 0) {
            negative = false;
        } else if (length == 1) {
            return null;
        } else {
            if (charAt == '-') {
                limit = Integer.MIN_VALUE;
                negative = true;
                i = 1;
            } else if (charAt == '+') {
                i = 1;
            } else {
                return null;
            }
        }
        // The value is accumulated as a negative number so that the minimum value fits.
        int multiplyLimit = -59652323;
        int accumulated = 0;
        while (i < length) {
            int digit = Character.digit((int) str.charAt(i), 10);
            if (digit < 0) {
                return invalid;
            }
            if (accumulated < multiplyLimit) {
                if (multiplyLimit == -59652323) {
                    multiplyLimit = limit / 10;
                    if (accumulated < multiplyLimit) {
                        return invalid;
                    }
                } else {
                    return invalid;
                }
            }
            int shifted = accumulated * 10;
            // "2147483648": after nine digits accumulated is -214748364, shifted is -2147483640,
            // and limit + 8 is -2147483639, so the parse gives null. With a final 7, accumulated
            // becomes -2147483647 and the result is 2147483647.
            if (shifted < limit + digit) {
                return invalid;
            }
            accumulated = shifted - digit;
            i++;
        }
        if (negative) {
            result = Integer.valueOf(accumulated);
        } else {
            result = Integer.valueOf(-accumulated);
        }
        return result;
    }

    /**
     * Never returns normally; it always throws with the input quoted in the message.
     */
    public static final Void throwNumberFormat(String str) {
        throw new NumberFormatException("Invalid number format: '" + str + "'");
    }
}
