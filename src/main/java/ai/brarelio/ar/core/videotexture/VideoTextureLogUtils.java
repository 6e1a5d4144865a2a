/*
 * Static string helpers for log text: three methods map integer codes to names and fall back to
 * the text "null", and the others join strings into a StringBuilder or a log line. createTracker
 * wraps its arguments in an m_2 and returns what z_2.b gives back.
 */
package ai.brarelio.ar.core.videotexture;

import android.util.Log;

import b30.i_2;

import u20.m_2;
import u20.z_2;

public final class VideoTextureLogUtils {
    public static final i_2 createTracker(Class owner, String name, String signature, int flags) {
        return z_2.b(new m_2(owner, name, signature, flags));
    }

    /**
     * 1 gives TLS and 2 gives PLAINTEXT; anything else, 0 included, gives "null".
     */
    public static final String connectionTypeName(int type) {
        if (type == 1) {
            return "TLS";
        }
        if (type != 2) {
            return "null";
        }
        return "PLAINTEXT";
    }

    /**
     * Codes 1 through 10 follow the order of the stages listed here; any other code gives "null".
     */
    public static String inflaterStateName(int state) {
        switch (state) {
            case 1: return "HEADER";
            case 2: return "HEADER_EXTRA_LEN";
            case 3: return "HEADER_EXTRA";
            case 4: return "HEADER_NAME";
            case 5: return "HEADER_COMMENT";
            case 6: return "HEADER_CRC";
            case 7: return "INITIALIZE_INFLATER";
            case 8: return "INFLATING";
            case 9: return "INFLATER_NEEDS_INPUT";
            case 10: return "TRAILER";
            default: return "null";
        }
    }

    public static String statusName(int status) {
        if (status == 1) {
            return "OK";
        }
        if (status == 2) {
            return "BAD_CONFIG";
        }
        if (status != 3) {
            return "null";
        }
        return "AUTH_ERROR";
    }

    /**
     * The message and detail are joined without a separator: "a" and "b" log "ab".
     */
    public static final void logWarning(String message, String detail, String tag) {
        Log.w(tag, message + detail);
    }

    /**
     * Returns the whole contents of the builder, not only the appended part, and leaves the
     * builder modified.
     */
    public static final String appendFloat(StringBuilder builder, float value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static final void appendFields(StringBuilder builder, String first, String second, boolean flag, String last) {
        builder.append(first);
        builder.append(second);
        builder.append(flag);
        builder.append(last);
    }

    public static final StringBuilder concatToBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Returns the builder so that callers, such as the decoder's log lines, can keep appending.
     */
    public static final StringBuilder concatThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }
}
