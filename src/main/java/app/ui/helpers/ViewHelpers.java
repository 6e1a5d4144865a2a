/*
 * Groups unrelated static helpers: measuring a view into width and height specs, rolling hash
 * steps, string and date formatting, fixed int-to-name tables and thin forwards to other classes.
 * The methods share no state and can be called in any order. The class also implements
 * SettingsViewModel by forwarding buildList to CameraSettings.
 */
package app.ui.helpers;

import android.view.ViewGroup;

import app.filters.GarraNoDetailsFragment;
import app.filters.FiltersAndMarkupsAnalyticsInteractor;
import app.marketplace.MarketplaceRepositoryImpl;
import app.nn.layers.ConvolutionBuilder;
import app.settings.CameraSettings;
import app.settings.SettingsViewModel;
import app.ui.sizing.MenuUiEvent;
import app.ui.sizing.SizeSpec;
import app.ui.sizing.ViewSize;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public final class ViewHelpers implements SettingsViewModel {
    /**
     * Each axis tries the layout param first and the measured size second. A param of -2
     * (WRAP_CONTENT) gives Wrap; otherwise the param minus padding is used if it is positive, else
     * the measured size minus padding if that is positive, else null, which makes the whole result
     * null. Example: width param -1, measured width 300 and padding 16+16 give -33 from the param,
     * so the result is Exact(268).
     */
    public static ViewSize computeSize(MenuUiEvent menuUiEvent) {
        int paddingRight;
        int paddingLeft;
        int size;
        int padding;
        ViewGroup.LayoutParams layoutParams = menuUiEvent.getView().getLayoutParams();
        // Missing layout params count as -1, which sends the axis to the measured-size branch.
        int paramHeight = -1;
        int paramWidth = layoutParams != null ? layoutParams.width : -1;
        int viewWidth = menuUiEvent.getView().getWidth();
        // When subtractPadding is false the padding is zero, so the spec covers the full size.
        if (menuUiEvent.subtractPadding()) {
            paddingLeft = menuUiEvent.getView().getPaddingLeft();
            paddingRight = menuUiEvent.getView().getPaddingRight();
        } else {
            paddingRight = 0;
            paddingLeft = 0;
        }
        SizeSpec width = paramWidth == -2 ? SizeSpec.Wrap.INSTANCE : (size = paramWidth - (padding = paddingLeft + paddingRight)) > 0 ? new SizeSpec.Exact(size) : (size = viewWidth - padding) > 0 ? new SizeSpec.Exact(size) : null;
        if (width == null) {
            return null;
        }
        // Height is read only after width succeeded, so a failed width returns null without
        // touching height.
        layoutParams = menuUiEvent.getView().getLayoutParams();
        if (layoutParams != null) {
            paramHeight = layoutParams.height;
        }
        int viewHeight = menuUiEvent.getView().getHeight();
        padding = menuUiEvent.subtractPadding() ? menuUiEvent.getView().getPaddingTop() + menuUiEvent.getView().getPaddingBottom() : 0;
        SizeSpec height = paramHeight == -2 ? SizeSpec.Wrap.INSTANCE : (size = paramHeight - padding) > 0 ? new SizeSpec.Exact(size) : (size = viewHeight - padding) > 0 ? new SizeSpec.Exact(size) : null;
        if (height == null) {
            return null;
        }
        return new ViewSize(width, height);
    }

    public static void applyFlag(FiltersAndMarkupsAnalyticsInteractor filtersAndMarkupsAnalyticsInteractor, GarraNoDetailsFragment garraNoDetailsFragment) {
        filtersAndMarkupsAnalyticsInteractor.apply(garraNoDetailsFragment, 1);
    }

    /**
     * One step of a rolling hash that adds the float's bit pattern and then multiplies, with int
     * overflow wrapping. Example: hash 1, value 0f and multiplier 31 give 31; 0.0f and -0.0f have
     * different bits and so hash differently.
     */
    public static int hashFloat(float value, int hash, int multiplier) {
        return (hash + Float.floatToIntBits(value)) * multiplier;
    }

    /**
     * Same step using String.hashCode; a null value throws NullPointerException.
     */
    public static int hashString(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }

    /**
     * The message is the text reported if formatting yields null; text and the formatted date are
     * then passed to join.
     */
    public static String formatDate(String pattern, ZonedDateTime zonedDateTime, String message, String text) {
        String formatted = zonedDateTime.format(DateTimeFormatter.ofPattern(pattern));
        Intrinsics.checkNotNullExpressionValue(formatted, message);
        return MarketplaceRepositoryImpl.join(text, formatted);
    }

    /**
     * Mutates the builder, which keeps the appended text. Example: an empty builder with true and
     * ',' returns "true,".
     */
    public static String appendAndGet(StringBuilder stringBuilder, boolean flag, char character) {
        stringBuilder.append(flag);
        stringBuilder.append(character);
        return stringBuilder.toString();
    }

    @Override
    public List buildList(boolean first, boolean second, String value) {
        return CameraSettings.createList(first, second, value);
    }

    /**
     * A null argument is appended as the text "null".
     */
    public static StringBuilder concatStrings(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * Runs three setup calls in this order; the four bounds go only to setPadding.
     */
    public static void drawWithBounds(ConvolutionBuilder convolutionBuilder, int left, int top, int right, int bottom) {
        convolutionBuilder.setDefaultKernel();
        convolutionBuilder.setPadding(left, top, right, bottom);
        convolutionBuilder.resetStride();
    }

    /**
     * Inputs 0 to 6 map to value + 1 and anything else maps to 0. Example: 6 gives 7, while 7 and
     * -1 give 0.
     */
    public static int nextValue(int value) {
        if (value != 0) {
            if (value != 1) {
                if (value != 2) {
                    if (value != 3) {
                        if (value != 4) {
                            if (value != 5) {
                                if (value != 6) {
                                    return 0;
                                }
                                return 7;
                            }
                            return 6;
                        }
                        return 5;
                    }
                    return 4;
                }
                return 3;
            }
            return 2;
        }
        return 1;
    }

    /**
     * Only 1 to 4 have names; any other value reaches throw null, which throws
     * NullPointerException.
     */
    public static String entityTypeName(int type) {
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        throw null;
                    }
                    return "groups";
                }
                return "anonymous_people";
            }
            return "people";
        }
        return "events";
    }

    /**
     * Only 1 to 7 have names, with 1 meaning UNKNOWN_MATCH_TYPE; other values throw
     * NullPointerException.
     */
    public static String matchTypeName(int type) {
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            if (type != 6) {
                                if (type != 7) {
                                    throw null;
                                }
                                return "IN_LIST";
                            }
                            return "EXACT";
                        }
                        return "PARTIAL";
                    }
                    return "ENDS_WITH";
                }
                return "BEGINS_WITH";
            }
            return "REGEXP";
        }
        return "UNKNOWN_MATCH_TYPE";
    }

    /**
     * Unknown values return the string "null" rather than a null reference, so a null check on the
     * result never fires.
     */
    public static String purchaseTypeName(int type) {
        if (type != 1) {
            if (type != 2) {
                String name = type != 3 ? "null" : "AMAZON_PURCHASE";
                return name;
            }
            return "GOOGLE_RESTORED_PURCHASE";
        }
        return "GOOGLE_PURCHASE";
    }

    /**
     * 1 gives BoundReached and 2 gives Finished; any other value returns the string "null".
     */
    public static String stopReasonName(int reason) {
        if (reason != 1) {
            String name = reason != 2 ? "null" : "Finished";
            return name;
        }
        return "BoundReached";
    }
}
