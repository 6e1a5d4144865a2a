/*
 * Holds the views of the game details sheet, each looked up once by id when bind is given the
 * sheet's root. The constructor fills the top-level fields from that root and then builds the two
 * section holders from the same root, so every id is searched over the whole layout, not inside a
 * sub-container. Callers reach the icon, name and prices through dataSection and pricingSection,
 * and every other view directly.
 */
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
 * Binding of fragment_game_details.xml, the game details sheet: close button, game panel, tier
 * prices, wallet balance, cover, note and the buy button.
 */
public final class GameDetailsBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageView btnClose;
    @NonNull public final TextView walletBalance;
    @NonNull public final ImageView gameCover;
    @NonNull public final View loadingView;
    @NonNull public final TextView txtGameNote;
    @NonNull public final LoadingButton btnPurchaseGame;
    @NonNull public final DataSection dataSection;
    @NonNull public final PricingSection pricingSection;

    /**
     * The game's icon, name and description.
     */
    public static final class DataSection {
        @NonNull public final ImageView icon;
        @NonNull public final TextView title;
        @NonNull public final TextView description;

        /**
         * Takes the sheet's root, not a nested panel, so these three ids are looked up anywhere in
         * the layout.
         */
        DataSection(@NonNull View root) {
            icon = root.findViewById(R.id.game_details_icon);
            title = root.findViewById(R.id.game_details_name);
            description = root.findViewById(R.id.game_details_description);
        }
    }

    /**
     * The free and club tier prices with the club's learn-more link.
     */
    public static final class PricingSection {
        @NonNull public final TextView clubHolder;
        @NonNull public final TextView priceLabel;
        @NonNull public final TextView telveroClubLearnMore;

        /**
         * By their ids, clubHolder holds the free-tier price and priceLabel the club-tier price.
         */
        PricingSection(@NonNull View root) {
            clubHolder = root.findViewById(R.id.game_details_free_price);
            priceLabel = root.findViewById(R.id.game_details_club_price);
            telveroClubLearnMore = root.findViewById(R.id.game_details_learn_more);
        }
    }

    /**
     * The constructor is private, so bind is the only way to create a binding.
     */
    private GameDetailsBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        btnClose = rootView.findViewById(R.id.game_details_close);
        walletBalance = rootView.findViewById(R.id.game_details_balance);
        gameCover = rootView.findViewById(R.id.game_details_cover);
        loadingView = rootView.findViewById(R.id.game_details_loading);
        txtGameNote = rootView.findViewById(R.id.game_details_note);
        btnPurchaseGame = rootView.findViewById(R.id.game_details_action);
        dataSection = new DataSection(rootView);
        pricingSection = new PricingSection(rootView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameDetailsBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException when the view passed in is not a ConstraintLayout, so
        // bind needs the sheet's root view itself.
        return new GameDetailsBinding((ConstraintLayout) rootView);
    }
}
