/*
 * Binds several unrelated small layouts into one class: a settings row, a text-editor bar, an
 * amount_selector_root layout and others. kind records the variant, and generic View and Object
 * fields hold each variant's children. Three factories look up required children by ID in a fixed
 * order, track the ID being sought, and throw NullPointerException naming the first one not found.
 * On success they choose a constructor that sets kind 3, 5 or 9. getRoot returns rootView as a
 * LinearLayout for kinds 3 and 7 and as a ConstraintLayout for every other kind.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telvero.android.R;

import viewutils.ViewFinder;

public final class SettingsActionBinding implements ViewBinding {
    public final int kind;
    @NonNull public final ViewGroup rootView;
    @NonNull public final View arrowView;
    /**
     * Typed Object because the kind-4 constructor stores a nested CallControlsBinding here rather
     * than a view.
     */
    @Nullable public final Object extraView;
    @NonNull public final View iconView;
    @Nullable public final View nameView;

    /**
     * General constructor taking any ViewGroup root, so it is the only one that accepts the
     * LinearLayout that bind passes. kind comes from the caller, and getRoot treats 3 and 7 as
     * LinearLayout roots.
     */
    public SettingsActionBinding(@NonNull ViewGroup rootView,

    @NonNull View arrowView, @Nullable View extraView,

    @NonNull View iconView, @Nullable TextView nameView, int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.arrowView = arrowView;
        this.extraView = extraView;
        this.iconView = iconView;
        this.nameView = nameView;
    }

    /**
     * Finds the arrow, icon and name views in that order. The root is cast to LinearLayout only
     * after the icon lookup, so a missing arrow or icon is reported before a wrong root type shows
     * up. The call passes the root itself as iconView and the icon ImageView as extraView, so for
     * kind 3 the icon is read from extraView.
     */
    public static SettingsActionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.settings_action_iv_arrow;
            @Nullable ImageView arrowView = (ImageView)
                    ViewFinder.findChildView(R.id.settings_action_iv_arrow, rootView);
            if (arrowView != null) {
                id = R.id.settings_action_iv_icon;
                @Nullable ImageView iconView =
                        (ImageView) ViewFinder.findChildView(R.id.settings_action_iv_icon, rootView);
                if (iconView != null) {
                    LinearLayout linearLayout = (LinearLayout) rootView;
                    id = R.id.settings_action_txt_name;
                    @Nullable TextView nameView =
                            (TextView) ViewFinder.findChildView(R.id.settings_action_txt_name, rootView);
                    if (nameView != null) {
                        return new SettingsActionBinding(linearLayout, arrowView, iconView,
                                linearLayout, nameView, 3);
                    }
                }
            }
        }
        // Reached only after a failed lookup; id holds the ID of the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Requires two ImageButtons and two RecyclerViews under a ConstraintLayout root. With its int
     * argument the call matches the caller-kind ConstraintLayout constructor, storing imgAlignText
     * in arrowView, imgTextBackgroundMode in extraView, rvFonts in nameView and rvPalette in
     * iconView, with kind 5.
     */
    public static SettingsActionBinding bindTextEditor(@NonNull View root) {
        int id;
        missingId: {
            id = R.id.imgAlignText;
            @Nullable ImageButton imgAlignText = (ImageButton)
                    ViewFinder.findChildView(R.id.imgAlignText, root);
            if (imgAlignText != null) {
                id = R.id.imgTextBackgroundMode;
                @Nullable ImageButton imgTextBackgroundMode = (ImageButton)
                        ViewFinder.findChildView(R.id.imgTextBackgroundMode, root);
                if (imgTextBackgroundMode != null) {
                    id = R.id.rvFonts;
                    @Nullable RecyclerView rvFonts =
                            (RecyclerView) ViewFinder.findChildView(R.id.rvFonts, root);
                    if (rvFonts != null) {
                        id = R.id.rvPalette;
                        @Nullable RecyclerView rvPalette =
                                (RecyclerView) ViewFinder.findChildView(R.id.rvPalette, root);
                        if (rvPalette != null) {
                            return new SettingsActionBinding((ConstraintLayout) root,

                                    imgAlignText, imgTextBackgroundMode, rvFonts, rvPalette, 5);
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Looks up the amount_selector_root LinearLayout and three TextViews. With no int argument,
     * the types pick the kind-9 constructor, which stores the LinearLayout in arrowView,
     * txt_amount in nameView, the placeholder in iconView and txt_title in extraView.
     */
    public static SettingsActionBinding bindRenveBex(@NonNull View root) {
        int id;
        missingId: {
            id = R.id.amount_selector_root;
            @Nullable LinearLayout renveBexRoot =
                    (LinearLayout) ViewFinder.findChildView(R.id.amount_selector_root, root);
            if (renveBexRoot != null) {
                id = R.id.txt_amount;
                @Nullable TextView txtAmount =
                        (TextView) ViewFinder.findChildView(R.id.txt_amount, root);
                if (txtAmount != null) {
                    id = R.id.txt_amount_placeholder;
                    @Nullable TextView txtAmountPlaceholder =
                            (TextView)
                                    ViewFinder.findChildView(R.id.txt_amount_placeholder, root);
                    if (txtAmountPlaceholder != null) {
                        id = R.id.txt_title;
                        @Nullable TextView txtTitle =
                                (TextView) ViewFinder.findChildView(R.id.txt_title, root);
                        if (txtTitle != null) {
                            return new SettingsActionBinding((ConstraintLayout) root,

                                    renveBexRoot, txtAmount,

                                    txtAmountPlaceholder, txtTitle);
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Every branch casts to ConstraintLayout, so this throws ClassCastException for a LinearLayout
     * root such as the one bind produces with kind 3. getRoot does not call it for kinds 3 and 7.
     */
    @NonNull
    public final ConstraintLayout getRootLayout() {
        switch (kind) {
            case 0:
                return (ConstraintLayout) rootView;
            case 1:
                return (ConstraintLayout) rootView;
            case 2:
                return (ConstraintLayout) rootView;
            case 4:
                return (ConstraintLayout) rootView;
            case 5:
                return (ConstraintLayout) rootView;
            case 6:
                return (ConstraintLayout) rootView;
            case 8:
                return (ConstraintLayout) rootView;
            case 9:
                return (ConstraintLayout) rootView;
            default:
                return (ConstraintLayout) rootView;
        }
    }

    @NonNull
    @Override
    public View getRoot() {
        // Kinds 3 and 7 return rootView as a LinearLayout, and every other kind, listed or not,
        // goes through getRootLayout.
        switch (kind) {
            default:
                 return getRootLayout();
            case 2:
                 return getRootLayout();
            case 4:
                 return getRootLayout();
            case 6:
                 return getRootLayout();
            case 8:
                 return getRootLayout();
            case 5:
                 return getRootLayout();
            case 1:
                 return getRootLayout();
            case 9:
                 return getRootLayout();
            case 3:
                return (LinearLayout) rootView;
            case 7:
                return (LinearLayout) rootView;
        }
    }

    /**
     * Caller-kind constructor for ConstraintLayout roots, used by bindTextEditor with kind 5. Its
     * order differs from the first constructor: the fourth argument goes to nameView and the fifth
     * to iconView.
     */
    public SettingsActionBinding(@NonNull ConstraintLayout rootView,

    @NonNull View arrowView, @NonNull View extraView,

    @NonNull View nameView, @NonNull View iconView, int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.arrowView = arrowView;
        this.extraView = extraView;
        this.nameView = nameView;
        this.iconView = iconView;
    }

    /**
     * Fixes kind 9; bindRenveBex uses this constructor.
     */
    public SettingsActionBinding(@NonNull ConstraintLayout rootView,

    @NonNull LinearLayout arrowView, @NonNull TextView nameView,

    @NonNull TextView iconView, @NonNull TextView extraView) {
        this.kind = 9;
        this.rootView = rootView;
        this.arrowView = arrowView;
        this.nameView = nameView;
        this.iconView = iconView;
        this.extraView = extraView;
    }

    /**
     * Kind 6. Two ProgressBars fill extraView and iconView.
     */
    public SettingsActionBinding(@NonNull ConstraintLayout rootView,

    @NonNull ImageView arrowView, @NonNull TextView nameView,

    @NonNull ProgressBar extraView, @NonNull ProgressBar iconView) {
        this.kind = 6;
        this.rootView = rootView;
        this.arrowView = arrowView;
        this.nameView = nameView;
        this.extraView = extraView;
        this.iconView = iconView;
    }

    /**
     * Kind 2. extraView holds a CardView and nameView an animation view.
     */
    public SettingsActionBinding(@NonNull ConstraintLayout rootView,

    @NonNull CardView extraView, @NonNull LottieAnimationView nameView,

    @NonNull ImageView arrowView, @NonNull View iconView) {
        this.kind = 2;
        this.rootView = rootView;
        this.extraView = extraView;
        this.nameView = nameView;
        this.arrowView = arrowView;
        this.iconView = iconView;
    }

    /**
     * Kind 4. extraView holds a nested CallControlsBinding instead of a view.
     */
    public SettingsActionBinding(@NonNull ConstraintLayout rootView,

    @NonNull CallControlsBinding extraView, @NonNull Button iconView,

    @NonNull ImageView arrowView, @NonNull TextView nameView) {
        this.kind = 4;
        this.rootView = rootView;
        this.extraView = extraView;
        this.iconView = iconView;
        this.arrowView = arrowView;
        this.nameView = nameView;
    }
}
