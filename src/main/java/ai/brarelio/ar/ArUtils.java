/*
 * Static helpers with no shared state: wrappers that pass arguments and a message to other classes
 * before producing a value, mappings from small integer codes to names or booleans, and a
 * StringBuilder seed that the video decoder uses for its log lines.
 */
package ai.brarelio.ar;

import android.view.LayoutInflater;

import androidx.compose.ui.platform.b3_2;
import androidx.lifecycle.d1_2;
import androidx.lifecycle.z0_2;
import androidx.recyclerview.widget.RecyclerView;

import bc.j_2;

import com.revenuecat.purchases.common.LogIntent;
import com.revenuecat.purchases.common.LogWrapperKt;

import f1.k_2;
import f1.r2;

import f40.b_2;

import java.util.Arrays;

import k2.g$a_2$e;

import u20.i_2;
import u20.z_2;

public final class ArUtils implements xf.c_2 {
    public static String resolveWithDefault(d0.g source, String key) {
        return source.d(d0.g.b, key);
    }

    public static LayoutInflater layoutInflaterFrom(RecyclerView view, String message) {
        i_2.f(view, message);
        return LayoutInflater.from(view.getContext());
    }

    public static z0_2 resolve(Class type, d1_2 checkedValue, String message, d1_2 owner, t4.c_2 extras,
            e70.a_2 qualifier, g70.e_2 scope, t20.a_2 parameters) {
        b30.d_2 kotlinType = z_2.a(type);
        i_2.e(checkedValue, message);
        return r60.a_2.b(kotlinType, owner, extras, qualifier, scope, parameters);
    }

    public static f00.f_2 createAndSet(f00.e_2 receiver, f00.e_2 source, int first, int second, int third) {
        // null check on the receiver
        receiver.getClass();
        f00.f_2 result = new f00.f_2(source);
        result.b(first, second, third);
        return result;
    }

    /**
     * The order is fixed: sd.a_2.w runs on first, then first.h(), and only after that is the
     * returned r2 built, around second rather than first.
     */
    public static r2 applyAndCreate(k_2 first, b3_2 value, g$a_2$e action, k_2 second) {
        sd.a_2.w(first, value, action);
        first.h();
        return new r2<>(second);
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * Zero is the only rejected value, so negatives pass; the message goes through i_2.i before
     * becoming the exception text, and the exception goes to i_2.j before it is thrown.
     */
    public static void requireNonZero(int value, String message) {
        if (value == 0) {
            IllegalArgumentException exception = new IllegalArgumentException(i_2.i(message));
            i_2.j(i_2.class.getName(), exception);
            throw exception;
        }
    }

    public static void checkParameters(String first, String firstName, String second, String secondName,
            String third, String thirdName) {
        i_2.f(first, firstName);
        i_2.f(second, secondName);
        i_2.f(third, thirdName);
    }

    /**
     * Only the first count arguments reach String.format: with three args and count 2 the third is
     * dropped, and a count above the array length pads with nulls.
     */
    public static void formatAndLog(Object[] args, int count, String format, String message, LogIntent intent) {
        String formatted = String.format(format, Arrays.copyOf(args, count));
        i_2.e(formatted, message);
        LogWrapperKt.log(intent, formatted);
    }

    /**
     * The Boolean from source.c is unboxed on return, which throws NullPointerException if it is
     * null.
     */
    public static boolean getBooleanChecked(b_2.a_2 source, int index, String message) {
        Boolean value = source.c(index);
        i_2.e(value, message);
        return value;
    }

    /**
     * Codes 1 to 10 map to token names; every other code, 0 included, yields the four-letter text
     * "null", not a null reference.
     */
    public static String tokenTypeName(int tokenType) {
        switch (tokenType) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            default:
                return "null";
        }
    }

    public static String kindName(int kind) {
        switch (kind) {
            case 1: return "SUPERTYPE";
            case 2: return "COMMON";
            default: return "null";
        }
    }

    /**
     * Codes 1 and 2 give true and 3 and 4 give false; any other value reaches throw null, which
     * throws NullPointerException.
     */
    public static boolean toBoolean(int value) {
        switch (value) {
            case 1: return true;
            case 2: return true;
            case 3: return false;
            case 4: return false;
        }
        throw null;
    }

    /**
     * Codes 1 and 3 give true and codes 2 and 4 give false; other values throw
     * NullPointerException.
     */
    public static boolean toBooleanFlag(int value) {
        switch (value) {
            case 1: return true;
            case 2: return false;
            case 3: return true;
            case 4: return false;
        }
        throw null;
    }

    /**
     * Returns the same object after the cast; a non-j_2 input throws ClassCastException, while
     * null passes through.
     */
    @Override
    public Object apply(Object input) {
        return (j_2) input;
    }
}
