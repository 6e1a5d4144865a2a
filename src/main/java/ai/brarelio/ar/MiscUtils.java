/*
 * Stateless static helpers: reading a capture option, writing flash EXIF tags from a capture
 * result, converting sizes and text units through a Density, building small strings, checking
 * arguments, and mapping small integer indexes to menu resources or names. Each method works only
 * on its arguments and the static types it calls, so they can be used in any order. The index
 * lookups share one shape, a chain of equality tests on 1 to 10 (1 to 4 for cache levels), and
 * differ in what an unknown index does: the resource and cache lookups throw, while the name
 * lookups return a fixed string.
 */
package ai.brarelio.ar;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ExifData;

import b1.LayerFactory;

import b2.LinkBuilderStyleable;

import b3.Density;
import b3.PackedValue;
import b3.TextUnit;
import b3.TextUnitType;

import ca.SdkUtils;

import com.android.billingclient.api.BillingResult;
import com.telvero.android.R;
import com.revenuecat.purchases.Purchases;

import app.nn.layers.GraphContext;
import app.nn.layers.MaxPoolingBuilder;

import f1.RegistrationAnalyticsInteractor;
import f1.RegistrationForm;
import f1.RequestParams;

import app.ui.model.ErrorMessage;

import java.util.List;

import app.callbacks2.ViewTypeMapper;

import s7.PurchasesListener;

import u1.Unspecified;

import u20.Intrinsics;

import y.Logger;

import z.CaptureOptions;
import z.CaptureResult;

public final class MiscUtils implements PurchasesListener {
    public static int readIntOption(CaptureOptions opts) {
        // Reads the option under CaptureOptions.KEY with 0 as the default and unboxes it as an
        // int.
        return (Integer) opts.get(CaptureOptions.KEY, 0);
    }

    /**
     * Flash state 1 writes no tags. Other states map through ViewTypeMapper.toMode: mode 1 gives
     * flag 32, mode 2 gives 0, mode 3 gives 1, and any other mode logs a warning and writes
     * nothing. A flag with bit 0 set, here only mode 3, also adds LightSource "4" before Flash is
     * written.
     */
    public static void addFlashTags(CaptureResult result, ExifData.Builder exif) {
        int flashState = result.getFlashState();
        if (flashState != 1) {
            int mode = ViewTypeMapper.toMode(flashState);
            int flag;
            if (mode != 1) {
                if (mode != 2) {
                    if (mode != 3) {
                        Logger.warn("ExifData", ArUtils.newStringBuilder("Unknown flash state: ").append(LayerFactory.flashStateName(flashState)).toString());
                        return;
                    }
                    flag = 1;
                } else {
                    flag = 0;
                }
            } else {
                flag = 32;
            }
            if ((flag & 1) == 1) {
                exif.addTag("LightSource", String.valueOf(4), exif.tags);
            }
            exif.addTag("Flash", String.valueOf(flag), exif.tags);
        }
    }

    /**
     * An infinite pixel value maps to Integer.MAX_VALUE rather than going through rounding; finite
     * values are passed to SdkUtils.roundToInt.
     */
    public static int toPixelSizeInt(float size, Density density) {
        float px = density.toPx(size);
        if (Float.isInfinite(px)) {
            return Integer.MAX_VALUE;
        }
        return SdkUtils.roundToInt(px);
    }

    /**
     * Any unit type other than the one compared here throws IllegalStateException. The result is
     * sp times font scale times density, e.g. 14 sp at font scale 1.5 and density 2 gives 42 px.
     */
    public static float spToPx(long value, Density density) {
        if (!TextUnitType.isEqual(TextUnit.getType(value), 0x100000000L)) {
            throw new IllegalStateException("Only Sp can convert to Px".toString());
        }
        float sp = TextUnit.getValue(value);
        float fontScale = density.getFontScale();
        return sp * fontScale * density.getDensity();
    }

    /**
     * The UNSPECIFIED sentinel returns Unspecified.VALUE unchanged; otherwise each packed half is
     * converted to pixels and the two are packed again.
     */
    public static long toPackedSize(long size, Density density) {
        int type = PackedValue.TYPE;
        if (!(size != PackedValue.UNSPECIFIED)) {
            int unspecifiedType = Unspecified.TYPE;
            return Unspecified.VALUE;
        }
        return LinkBuilderStyleable.pack(
            density.toPx(PackedValue.getFirst(size)),
            density.toPx(PackedValue.getSecond(size)));
    }

    /**
     * ctx is only null-checked; the returned builder wraps inner.
     */
    public static MaxPoolingBuilder wrapChain(GraphContext ctx, GraphContext inner) {
        ctx.getClass();
        return new MaxPoolingBuilder(inner);
    }

    /**
     * Returns everything in the builder, including any text it held before the appended state.
     */
    public static String appendViewState(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(recyclerView.z());
        return builder.toString();
    }

    /**
     * Ints are written in decimal, e.g. ("a", 1, "b", 2) gives "a1b2".
     */
    public static String concatFour(String a, int b, String c, int d) {
        return a + b + c + d;
    }

    /**
     * The message is joined through its string conversion, so a null message appears as "null".
     */
    public static String concatWith(String a, ErrorMessage message, String b) {
        return a + message + b;
    }

    public static String appendFloatChar(StringBuilder builder, float value, char ch) {
        builder.append(value);
        builder.append(ch);
        return builder.toString();
    }

    /**
     * A zero value is treated as missing: a NullPointerException built from the name is passed to
     * Intrinsics.j and then thrown.
     */
    public static void checkNotNull(int value, String name) {
        if (value == 0) {
            NullPointerException exception = new NullPointerException(Intrinsics.i(name));
            Intrinsics.j(Intrinsics.class.getName(), exception);
            throw exception;
        }
    }

    /**
     * Applies the same Intrinsics.f check to three arguments, each paired with the name given for
     * it.
     */
    public static void checkParameters(RequestParams params, String name1, RegistrationAnalyticsInteractor interactor, String name2, RegistrationForm form, String name3) {
        Intrinsics.f(params, name1);
        Intrinsics.f(interactor, name2);
        Intrinsics.f(form, name3);
    }

    public static void appendAll(StringBuilder builder, String a, String b, int c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    /**
     * Maps indexes 1 to 10 to menu drawables; any other index throws NullPointerException.
     */
    public static int menuIconRes(int indexType) {
        if (indexType == 1) {
            return R.drawable.ic_menu_requests;
        }
        if (indexType == 2) {
            return R.drawable.ic_menu_my_profile;
        }
        if (indexType == 3) {
            return R.drawable.ic_menu_my_household;
        }
        if (indexType == 4) {
            return R.drawable.ic_menu_my_household;
        }
        if (indexType == 5) {
            return R.drawable.ic_contacts;
        }
        if (indexType == 6) {
            return R.drawable.ic_menu_marketplace;
        }
        if (indexType == 7) {
            return R.drawable.ic_menu_settings;
        }
        if (indexType == 8) {
            return R.drawable.ic_menu_help_center;
        }
        if (indexType == 9) {
            return R.drawable.ic_menu_change_pin;
        }
        if (indexType == 10) {
            return R.drawable.ic_menu_feedback;
        }
        throw null;
    }

    /**
     * Maps indexes 1 to 10 to menu title strings; any other index throws NullPointerException.
     */
    public static int menuTitleRes(int indexType) {
        if (indexType == 1) {
            return R.string.menu_item_requests;
        }
        if (indexType == 2) {
            return R.string.menu_item_my_profile;
        }
        if (indexType == 3) {
            return R.string.menu_item_my_household;
        }
        if (indexType == 4) {
            return R.string.menu_item_family_and_friends;
        }
        if (indexType == 5) {
            return R.string.menu_item_other_friends_family;
        }
        if (indexType == 6) {
            return R.string.menu_item_market;
        }
        if (indexType == 7) {
            return R.string.menu_item_settings;
        }
        if (indexType == 8) {
            return R.string.menu_item_help_center;
        }
        if (indexType == 9) {
            return R.string.menu_item_change_pin;
        }
        if (indexType == 10) {
            return R.string.menu_item_feedback;
        }
        throw null;
    }

    /**
     * Levels 1 to 4 map to names; any other level throws NullPointerException.
     */
    public static String cacheLevelName(int level) {
        if (level == 1) {
            return "MEMORY_CACHE";
        }
        if (level == 2) {
            return "MEMORY";
        }
        if (level == 3) {
            return "DISK";
        }
        if (level == 4) {
            return "NETWORK";
        }
        throw null;
    }

    /**
     * Unlike the resource lookups, an unknown index returns the string "null" rather than
     * throwing.
     */
    public static String menuItemName(int indexType) {
        if (indexType == 1) {
            return "REQUESTS";
        }
        if (indexType == 2) {
            return "MY_PROFILE";
        }
        if (indexType == 3) {
            return "MY_HOUSEHOLD";
        }
        if (indexType == 4) {
            return "FRIENDS_FAMILY";
        }
        if (indexType == 5) {
            return "OTHER_FRIENDS_FAMILY";
        }
        if (indexType == 6) {
            return "MARKETPLACE";
        }
        if (indexType == 7) {
            return "SETTINGS";
        }
        if (indexType == 8) {
            return "HELP_CENTER";
        }
        if (indexType == 9) {
            return "CHANGE_PIN";
        }
        if (indexType == 10) {
            return "FEEDBACK";
        }
        return "null";
    }

    /**
     * Indexes 1 to 10 map to token names in the same order; any other index returns the string
     * "null".
     */
    public static String jsonTokenName(int indexType) {
        if (indexType == 1) {
            return "BEGIN_ARRAY";
        }
        if (indexType == 2) {
            return "END_ARRAY";
        }
        if (indexType == 3) {
            return "BEGIN_OBJECT";
        }
        if (indexType == 4) {
            return "END_OBJECT";
        }
        if (indexType == 5) {
            return "NAME";
        }
        if (indexType == 6) {
            return "STRING";
        }
        if (indexType == 7) {
            return "NUMBER";
        }
        if (indexType == 8) {
            return "BOOLEAN";
        }
        if (indexType == 9) {
            return "NULL";
        }
        if (indexType == 10) {
            return "END_DOCUMENT";
        }
        return "null";
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List purchases) {
        ((Purchases.Companion) null).a(result, purchases);
    }
}
