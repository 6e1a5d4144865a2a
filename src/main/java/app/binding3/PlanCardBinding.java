/*
 * Holds two separate sets of views behind one type. The constructor fills the final plan card
 * fields, including nested price and club bindings, and leaves the mutable detail fields null.
 * bind does the reverse: it calls the constructor with only the root set, then fills the detail
 * fields by findViewById lookups on that same view, some grouped into small holder classes. No
 * lookup result is checked, so an id absent from the sheet leaves its field null rather than
 * throwing.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.ConstraintBinding;
import app.binding.DataSectionBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.LoadingButton;

public final class PlanCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView planIcon;

    public final ImageView planIconBg;

    public final TextView planTitle;

    /**
     * A nested binding object, not a view; the constructor stores it as given.
     */
    public final DataSectionBinding planPrice;

    public final TextView planDescription;

    public final LoadingButton planButton;

    public final LottieAnimationView planAnimation;

    public final ClubPriceBinding planClubLayout;

    public final ConstraintBinding planBillsLayout;

    public final TextView planFootnote;

    /** The store details sheet (fragment_companion_details.xml): filled by bind only. */
    public DetailSection detailBinding;

    /**
     * This field and those below it are not final and are written only by bind, so a binding made
     * through the constructor alone leaves them null.
     */
    public LoadingButton actionButton;

    public PricingSection pricingSection;

    public Section reFollowSection;

    public TextView companionNoteTxt;

    public TextView walletBalance;

    public ImageView icon;

    public View loadingView;

    public ImageView badge;

    public DescriptionPanel actionPanel;

    public TextView disclaimerTxt;

    /** The companion's name. */
    public static final class DetailSection {
        public final TextView title;

        /**
         * findViewById searches the whole tree under root and yields null when the id is absent.
         */
        DetailSection(View root) {
            title = root.findViewById(R.id.companion_details_name);
        }
    }

    /** The free and club tier prices, the price view and the club's learn-more link. */
    public static final class PricingSection {
        /**
         * Unlike the other fields, this one is looked up by its own id rather than being the
         * parent passed in.
         */
        public final View root;
        /**
         * The field names and ids do not line up: clubHolder receives the free price view and
         * priceLabel the club price view.
         */
        public final TextView clubHolder;
        public final TextView priceLabel;
        public final View priceView;
        public final TextView telveroClubLearnMore;

        /**
         * All five lookups run on parent, the sheet root, not on the pricing container found
         * first, so these views need not sit inside that container.
         */
        PricingSection(View parent) {
            root = parent.findViewById(R.id.companion_details_pricing);
            clubHolder = parent.findViewById(R.id.companion_details_free_price);
            priceLabel = parent.findViewById(R.id.companion_details_club_price);
            priceView = parent.findViewById(R.id.companion_details_price);
            telveroClubLearnMore = parent.findViewById(R.id.companion_details_learn_more);
        }
    }

    /** A section shown or hidden as a whole. */
    public static final class Section {
        public final View root;

        /**
         * Wraps an already found view; bind passes the refollow container, which is null if that
         * id is missing.
         */
        Section(View root) {
            this.root = root;
        }
    }

    /** The store description. */
    public static final class DescriptionPanel {
        public final View descriptionTxt;

        /**
         * Searches from the root it is given, which bind sets to the whole sheet.
         */
        DescriptionPanel(View root) {
            descriptionTxt = root.findViewById(R.id.companion_details_description);
        }
    }

    /**
     * Stores every argument as given, with no null checks; bind relies on this to pass ten nulls.
     */
    public PlanCardBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, TextView textView, DataSectionBinding dataSectionBinding, TextView textView2, LoadingButton loadingButton, LottieAnimationView lottieAnimationView, ClubPriceBinding clubPriceBinding, ConstraintBinding constraintBinding, TextView textView3) {
        rootView = constraintLayout;
        planIcon = imageView;
        planIconBg = imageView2;
        planTitle = textView;
        planPrice = dataSectionBinding;
        planDescription = textView2;
        planButton = loadingButton;
        planAnimation = lottieAnimationView;
        planClubLayout = clubPriceBinding;
        planBillsLayout = constraintBinding;
        planFootnote = textView3;
    }

    /** Binds the store details sheet; it has no plan card views, so those fields stay null. */
    public static PlanCardBinding bind(View view) {
        // The cast requires the sheet root to be a ConstraintLayout. All other arguments are null,
        // so only rootView is set at this point.
        PlanCardBinding binding = new PlanCardBinding((ConstraintLayout) view, null, null, null, null, null, null, null, null, null, null);
        // Each helper receives the root view itself, so each lookup searches the whole sheet.
        binding.detailBinding = new DetailSection(view);
        binding.actionButton = view.findViewById(R.id.companion_details_action);
        binding.pricingSection = new PricingSection(view);
        binding.reFollowSection = new Section(view.findViewById(R.id.companion_details_refollow));
        binding.companionNoteTxt = view.findViewById(R.id.companion_details_note);
        binding.walletBalance = view.findViewById(R.id.companion_details_balance);
        // icon receives the close control and badge the preview image, as their ids show.
        binding.icon = view.findViewById(R.id.companion_details_close);
        binding.loadingView = view.findViewById(R.id.companion_details_loading);
        binding.badge = view.findViewById(R.id.companion_details_preview);
        binding.actionPanel = new DescriptionPanel(view);
        binding.disclaimerTxt = view.findViewById(R.id.companion_details_disclaimer);
        return binding;
    }

    @Override
    public final View getRoot() {
        // Gives the sheet root on the bind path and the card root on the constructor path.
        return rootView;
    }
}
