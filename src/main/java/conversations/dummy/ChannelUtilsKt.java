/*
 * Holds stateless static helpers. One turns a duration-based animation spec into nanoseconds. One
 * maps one-based channel numbers to notification channel names. Several append values to a
 * StringBuilder in a fixed order. The last ones map small integers to labels, with the text "null"
 * or an exception for unknown values. The helpers share no state and can be called in any order.
 */
package conversations.dummy;

import android.content.res.Resources;

import com.telvero.android.R;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelUtilsKt {
    /**
     * Adds the delay to the duration in milliseconds and multiplies by 1,000,000 to get
     * nanoseconds. For example, a 100 ms delay plus a 300 ms duration gives 400,000,000. Only the
     * initial and target values are null-checked, and none of the three vectors affects the
     * result.
     */
    public static long durationNanos(VectorizedDurationBasedAnimationSpec<?> durationSpec, AnimationVector initialValue, AnimationVector targetValue, AnimationVector ignoredValue) {
        Intrinsics.checkNotNullParameter(initialValue, "initialValue");
        Intrinsics.checkNotNullParameter(targetValue, "targetValue");
        return (durationSpec.getDelayMillis() + durationSpec.getDurationMillis()) * 1000000L;
    }

    /**
     * channel is one-based. 1 yields the fixed key NEW_MESSAGE, not a localized string. 2 through
     * 10 yield localized channel names from resources. 0 throws NullPointerException. Negative
     * values and values above 10 throw NoWhenBranchMatchedException.
     */
    public static final String channelName(int channel, Resources resources) {
        String string;
        if (channel == 0) {
            throw null;
        }
        // Subtracting one makes channel 1 hit case 0. For example, channel 6 becomes case 5 and
        // returns the incoming_call_channel string.
        switch (channel - 1) {
            case 0:
                string = "NEW_MESSAGE";
                break;
            case 1:
                string = resources.getString(R.string.new_message_notification_channel);
                // Each of these checks throws if the resource lookup returned null. The quoted
                // text is only the message for that error.
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026age_notification_channel)");
                break;
            case 2:
                string = resources.getString(R.string.new_contact_invitation_notification_channel);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026ion_notification_channel)");
                break;
            case 3:
                string = resources.getString(R.string.new_co_parent_notification_channel);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026ent_notification_channel)");
                break;
            case 4:
                string = resources.getString(R.string.new_contact_notification_channel);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026act_notification_channel)");
                break;
            case 5:
                string = resources.getString(R.string.incoming_call_channel);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026ng.incoming_call_channel)");
                break;
            case 6:
                string = resources.getString(R.string.new_kid_contact_invitation_notification_channel);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026ion_notification_channel)");
                break;
            case 7:
                string = resources.getString(R.string.new_follow_path_request_notification_channel);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026est_notification_channel)");
                break;
            case 8:
                string = resources.getString(R.string.new_currency_request_channel);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026currency_request_channel)");
                break;
            case 9:
                string = resources.getString(R.string.other_notification_channel);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026her_notification_channel)");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return string;
    }

    /**
     * Uses plain string concatenation, so a null argument appears as "null". For example, "[", a
     * list [a, b] and "]" give "[[a, b]]".
     */
    public static String joinWithList(String str, List list, String str2) {
        return str + list + str2;
    }

    /**
     * The returned builder already holds the one character, so later appends follow it.
     */
    public static StringBuilder newBuilderWith(char c) {
        return new StringBuilder().append(c);
    }

    /**
     * Copies first, so later changes to hashMap do not show through the result. Writes to the
     * returned map throw UnsupportedOperationException.
     */
    public static Map unmodifiableCopy(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    /**
     * Appends in argument order. For example, 3, "x", 4, ")" adds "3x4)".
     */
    public static void appendIntPair(StringBuilder sb, int first, String str, int second, String str2) {
        sb.append(first);
        sb.append(str);
        sb.append(second);
        sb.append(str2);
    }

    /**
     * The four strings go in as given, and a null one is appended as "null".
     */
    public static void appendStringQuad(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    /**
     * Appends in argument order. For example, true, "/", false, "" adds "true/false".
     */
    public static void appendBoolPair(StringBuilder sb, boolean first, String str, boolean second, String str2) {
        sb.append(first);
        sb.append(str);
        sb.append(second);
        sb.append(str2);
    }

    // Maps 0..4 to 1..5; anything else yields 0.
    public static int toOneBased(int index) {
        switch (index) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Only 1 returns text. Any other value reaches throw null, which throws NullPointerException.
     */
    public static String errorMessage(int value) {
        if (value != 1) {
            throw null;
        }
        return "data source error";
    }

    /**
     * Unknown values return the four-letter string "null", not a null reference. For example, 3
     * gives "null".
     */
    public static String sectionName(int value) {
        if (value == 1) {
            return "HEADER";
        }
        if (value == 2) {
            return "BODY";
        }
        return "null";
    }

    /**
     * Only 1 has a label. 0 and every other value give the string "null".
     */
    public static String levelName(int value) {
        if (value == 1) {
            return "ERROR";
        }
        return "null";
    }
}
