/*
 * Static helpers: one hash combiner, two small builder wrappers, a warning logger, and several
 * lookups that turn a 1-based ordinal into a constant name. Most lookups return the literal text
 * "null" for an unmatched ordinal, including 0; audienceTypeName throws instead.
 */
package conversations;

import android.util.Log;

import delegates.Delegate;
import app.callbacks2.ViewTypeMapper;
import keys.HashKey;
import app.gl.operand.Operand;
import shader.compute.Builder;
import shader.compute.ShaderLayerSpec;
import sources.Source;

import java.util.ArrayList;

public final class EnumNames {
    /**
     * Adds the key's hash to seed before multiplying, and int overflow wraps silently. For
     * example, seed 1, hash 2 and factor 31 give (1 + 2) * 31 = 93.
     */
    public static int combineHash(HashKey hashKey, int seed, int factor) {
        return (seed + hashKey.hashCode()) * factor;
    }

    /**
     * Returns the same delegate instance that was passed to builder.attach.
     */
    public static Delegate attachNewDelegate(Source source, Builder builder) {
        Delegate delegate = new Delegate(source);
        builder.attach(delegate);
        return delegate;
    }

    /**
     * Sets the input, outputs and dimensions on a fresh builder and returns it without building,
     * so the caller can still add to it.
     */
    public static ShaderLayerSpec.Builder buildRequest(Operand operand, ArrayList arrayList, int width, int height) {
        ShaderLayerSpec.Builder builder = new ShaderLayerSpec.Builder();
        builder.addInput(operand);
        builder.addOutputs(arrayList);
        builder.setDims(width, height);
        return builder;
    }

    public static void logWarning(String message, int value, String tag) {
        // The value is appended straight after the message with no separator, so "count=" and 5
        // log as "count=5".
        Log.w(tag, message + value);
    }

    public static int[] _values() {
        return ViewTypeMapper.createArray(15);
    }

    public static String audienceTypeName(int ordinal) {
        if (ordinal == 1) {
            return "FOR_HOUSEHOLD";
        }
        if (ordinal == 2) {
            return "FOR_YOU";
        }
        // Any ordinal other than 1 to 3 reaches throw null, which raises NullPointerException.
        // audienceTypeLabel maps the same three names but returns "null" instead.
        if (ordinal != 3) {
            throw null;
        }
        return "FOR_NAMES";
    }

    public static String accountStatusName(int ordinal) {
        if (ordinal == 1) {
            return "ACTIVE";
        }
        if (ordinal == 2) {
            return "SUSPENDED";
        }
        if (ordinal == 3) {
            return "DELETED_KEEPING_DATA";
        }
        if (ordinal == 4) {
            return "DELETED_NOT_KEEPING_DATA";
        }
        return "null";
    }

    public static String captureStateName(int ordinal) {
        if (ordinal == 1) {
            return "CAPTURING";
        }
        if (ordinal == 2) {
            return "STOPPED";
        }
        return "null";
    }

    public static String audienceTypeLabel(int ordinal) {
        if (ordinal == 1) {
            return "FOR_HOUSEHOLD";
        }
        if (ordinal == 2) {
            return "FOR_YOU";
        }
        if (ordinal == 3) {
            return "FOR_NAMES";
        }
        return "null";
    }

    public static String exposureStateName(int ordinal) {
        if (ordinal == 1) {
            return "UNKNOWN";
        }
        if (ordinal == 2) {
            return "INACTIVE";
        }
        if (ordinal == 3) {
            return "METERING";
        }
        if (ordinal == 4) {
            return "CONVERGED";
        }
        if (ordinal == 5) {
            return "LOCKED";
        }
        return "null";
    }

    public static String captureModeName(int ordinal) {
        if (ordinal == 1) {
            return "ANALYSIS";
        }
        if (ordinal == 2) {
            return "PREVIEW";
        }
        if (ordinal == 3) {
            return "RECORD";
        }
        if (ordinal == 4) {
            return "MAXIMUM";
        }
        if (ordinal == 5) {
            return "NOT_SUPPORT";
        }
        return "null";
    }
}
