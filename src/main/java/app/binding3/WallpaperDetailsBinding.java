package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.LoadingButton;

/**
 * Binding of fragment_wallpaper_details.xml, the item details sheet that the wallpaper and face
 * filter details fragments both inflate: close icon, item panel, tier prices, balance and the
 * action button.
 */
public final class WallpaperDetailsBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageView icon;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;
    @NonNull public final TextView walletBalance;
    @NonNull public final ImageView badge;
    @NonNull public final View animation;
    @NonNull public final LoadingButton actionButton;
    @NonNull public final ActionPanel actionPanel;
    @NonNull public final ClubBinding clubBinding;
    /** The item panel under the name the wallpaper sheet's event handler uses. */
    @NonNull public final ActionPanel dataSection;
    /** The tier prices under the name the wallpaper sheet's event handler uses. */
    @NonNull public final ClubBinding pricingSection;
    /** The note that a paid item is bought for the user's own account ({@link #title}). */
    @NonNull public final TextView txtBuyingForOwnAccount;
    /** The loader shown until the item is bound ({@link #animation}). */
    @NonNull public final View loadingView;

    /**
     * The item's picture, name and description.
     */
    public static final class ActionPanel {
        @NonNull public final View image;
        @NonNull public final TextView title;
        @NonNull public final TextView description;

        ActionPanel(@NonNull View root) {
            image = root.findViewById(R.id.wallpaper_details_image);
            title = root.findViewById(R.id.wallpaper_details_name);
            description = root.findViewById(R.id.wallpaper_details_description);
        }
    }

    /**
     * The free and club tier prices with the club's learn-more link.
     */
    public static final class ClubBinding {
        @NonNull public final View priceView;
        @NonNull public final TextView freeTierPrice;
        @NonNull public final TextView clubTierPrice;
        @NonNull public final TextView telveroClubLearnMore;
        /** The club's learn-more link ({@link #telveroClubLearnMore}). */
        @NonNull public final TextView learnMore;

        ClubBinding(@NonNull View root) {
            priceView = root.findViewById(R.id.wallpaper_details_price);
            freeTierPrice = root.findViewById(R.id.wallpaper_details_free_price);
            clubTierPrice = root.findViewById(R.id.wallpaper_details_club_price);
            telveroClubLearnMore = root.findViewById(R.id.wallpaper_details_learn_more);
            learnMore = telveroClubLearnMore;
        }
    }

    private WallpaperDetailsBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        icon = rootView.findViewById(R.id.wallpaper_details_close);
        title = rootView.findViewById(R.id.wallpaper_details_note);
        subtitle = rootView.findViewById(R.id.wallpaper_details_wallet);
        walletBalance = rootView.findViewById(R.id.wallpaper_details_balance);
        badge = rootView.findViewById(R.id.wallpaper_details_preview);
        animation = rootView.findViewById(R.id.wallpaper_details_loading);
        actionButton = rootView.findViewById(R.id.wallpaper_details_action);
        actionPanel = new ActionPanel(rootView);
        clubBinding = new ClubBinding(rootView);
        dataSection = actionPanel;
        pricingSection = clubBinding;
        txtBuyingForOwnAccount = title;
        loadingView = animation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WallpaperDetailsBinding bind(@NonNull View rootView) {
        return new WallpaperDetailsBinding((ConstraintLayout) rootView);
    }
}
