/*
 * Holds the views of a club price block, filled either by bind, which looks up six required
 * children under a ConstraintLayout root, or by a second constructor taking a different set of
 * views. __binding_id records which constructor ran (0 or 3), and getRoot and getLayout switch on
 * it. For both of those values every branch they reach returns root cast to ConstraintLayout. bind
 * checks each child in turn, and the first missing one ends the search with a NullPointerException
 * naming its resource.
 */
package app.binding3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * The two constructors fill root, telveroClubLearnMore, price and clubPrice from differently shaped
 * layouts. price is a plain View and telveroClubLearnMore a TextView so that both shapes fit. The
 * other arguments are not stored.
 */
public final class ClubPriceBinding implements ViewBinding {
    /**
     * Set only by the constructors: 0 for the layout that bind reads and 3 for the other.
     * getLayout and getRoot choose their branch from it.
     */
    public final int __binding_id;

    /**
     * Both constructors store a ConstraintLayout in root, so the cast in each branch holds for any
     * binding built here.
     */
    public final ConstraintLayout getLayout() {
        switch (__binding_id) {
            case 0:
                return (ConstraintLayout) root;
            case 2:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Typed as ViewGroup, and the getters cast it back to the concrete type they return.
     */
    public final ViewGroup root;

    public final TextView telveroClubLearnMore;

    public final View price;

    public final TextView clubPrice;

    /**
     * Used by bind. Its arguments arrive in the order bind looks the views up: textView becomes
     * clubPrice, textView2 becomes telveroClubLearnMore and textView3 becomes price.
     */
    public ClubPriceBinding(ConstraintLayout constraintLayout, TextView textView, RelativeLayout relativeLayout, ImageView imageView, TextView textView2, TextView textView3, TextView textView4) {
        __binding_id = 0;
        root = constraintLayout;
        clubPrice = textView;
        telveroClubLearnMore = textView2;
        price = textView3;
    }

    /**
     * Sets __binding_id to 3, so getRoot takes its default branch. Here telveroClubLearnMore
     * receives a Button and price a NestedScrollView.
     */
    public ClubPriceBinding(ConstraintLayout constraintLayout, ImageView imageView, Button button, NestedScrollView nestedScrollView, ConstraintLayout constraintLayout2, RecyclerView recyclerView, TextView textView) {
        __binding_id = 3;
        root = constraintLayout;
        telveroClubLearnMore = button;
        price = nestedScrollView;
        clubPrice = textView;
    }

    /**
     * Succeeds only if all six ids resolve under view; otherwise it throws instead of returning a
     * partial binding.
     */
    public static ClubPriceBinding bind(View view) {
        // i is reassigned before each lookup, so after a failed null check it still holds the id
        // that was not found, for the exception below.
        int i = R.id.club_price;
        TextView clubPrice = (TextView) views.ViewLookup.findChildViewById(i, view);
        if (clubPrice != null) {
            i = R.id.telvero_club_holder;
            RelativeLayout telveroClubHolder = (RelativeLayout) views.ViewLookup.findChildViewById(i, view);
            if (telveroClubHolder != null) {
                i = R.id.telvero_club_img;
                ImageView telveroClubImg = (ImageView) views.ViewLookup.findChildViewById(i, view);
                if (telveroClubImg != null) {
                    i = R.id.telvero_club_learn_more;
                    TextView telveroClubLearnMore = (TextView) views.ViewLookup.findChildViewById(i, view);
                    if (telveroClubLearnMore != null) {
                        i = R.id.price;
                        TextView price = (TextView) views.ViewLookup.findChildViewById(i, view);
                        if (price != null) {
                            i = R.id.price_label;
                            TextView priceLabel = (TextView) views.ViewLookup.findChildViewById(i, view);
                            if (priceLabel != null) {
                                // Reached only when all six lookups returned non-null. priceLabel
                                // must be present even though the constructor drops it. The cast
                                // throws ClassCastException if view is not a ConstraintLayout.
                                return new ClubPriceBinding((ConstraintLayout) view, clubPrice, telveroClubHolder, telveroClubImg, telveroClubLearnMore, price, priceLabel);
                            }
                        }
                    }
                }
            }
        }
        // Example: if club_price and telvero_club_holder are found but telvero_club_img is not, i
        // is R.id.telvero_club_img and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        // Case 0 and the default, which id 3 reaches, both delegate to getLayout. Case 1 casts
        // root to LinearLayout instead.
        switch (__binding_id) {
            case 0:
                return getLayout();
            case 1:
                return (LinearLayout) root;
            case 2:
                return getLayout();
            default:
                return getLayout();
        }
    }
}
