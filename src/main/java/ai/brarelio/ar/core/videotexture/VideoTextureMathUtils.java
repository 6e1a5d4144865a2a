/*
 * Static helpers for joining strings, looking up names by code and doing small integer arithmetic;
 * the name lookups return the text "null" for unknown codes, while the three numeric lookups throw
 * NullPointerException through throw null.
 */
package ai.brarelio.ar.core.videotexture;

import android.net.Uri;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class VideoTextureMathUtils {
    /**
     * x is cast to int first, keeping its low 32 bits, and (x + start) * end then wraps on
     * overflow: x 3, start 2 and end 10 give 50.
     */
    public static final int computeOffset(long x, int start, int end) {
        return ((int) x + start) * end;
    }

    /**
     * A null operand appears as "null"; the decoder uses this for its exception messages.
     */
    public static final String concatStrings(String first, String second) {
        return first + second;
    }

    public static final String concatUri(String text, Uri uri) {
        return text + uri;
    }

    public static final String appendChar(StringBuilder builder, String text, char c) {
        builder.append(text);
        builder.append(c);
        return builder.toString();
    }

    public static final String directionName(int direction) {
        if (direction == 1) {
            return "INBOUND";
        }
        if (direction != 2) {
            return "null";
        }
        return "OUTBOUND";
    }

    public static String sourceName(int source) {
        if (source == 1) {
            return "STICKER_PACK";
        }
        if (source != 2) {
            return "null";
        }
        return "PATH";
    }

    public static final String stateName(int state) {
        if (state == 1) {
            return "CONNECTED";
        }
        if (state == 2) {
            return "NOT_CONNECTED";
        }
        if (state != 3) {
            return "null";
        }
        return "PENDING";
    }

    /**
     * 1 gives 3, 2 gives 1 and 3 gives 2; any other type throws NullPointerException.
     */
    public static final int getChannelCount(int type) {
        if (type == 1) {
            return 3;
        }
        if (type == 2) {
            return 1;
        }
        if (type == 3) {
            return 2;
        }
        throw null;
    }

    /**
     * Type 3 returns -1 rather than a rate; types other than 1 to 3 throw NullPointerException.
     */
    public static final int getBitrate(int type) {
        if (type == 1) {
            return 96;
        }
        if (type == 2) {
            return 384;
        }
        if (type != 3) {
            throw null;
        }
        return -1;
    }

    public static final int getMaxBitrate(int type) {
        if (type == 1) {
            return 96;
        }
        if (type == 2) {
            return 512;
        }
        if (type != 3) {
            throw null;
        }
        return -1;
    }

    /**
     * Formats the same way as ArUtils.formatAndLog but does not log; the Kotlin not-null check
     * cannot fail here, because String.format never returns null.
     */
    public static final String formatAndLog(Object[] args, int count, String format, String message) {
        String result = String.format(format, Arrays.copyOf(args, count));
        Intrinsics.checkNotNullExpressionValue(result, message);
        return result;
    }

    /**
     * Integer division truncates before the offset is added: value 7, multiplier 3, divisor 2 and
     * offset 1 give 21 / 2 = 10, plus 1 = 11; a divisor of 0 throws ArithmeticException.
     */
    public static final int scaleWithOffset(int value, int multiplier, int divisor, int offset) {
        return (value * multiplier) / divisor + offset;
    }
}
