/*
 * Inflates the marketplace category layout and binds an empty-state view, a Lottie progress
 * animation and a recycler list under a ConstraintLayout root. inflate attaches the root to parent
 * first when asked. It then checks the three children in order (emptyView, progress, recyclerView)
 * and returns a binding only when all are present. Otherwise it throws a NullPointerException
 * whose message carries the resource name of the first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telvero.android.R;
import com.telvero.android.ui_components.EmptyView;

public final class MarketplaceCategoryBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final EmptyView emptyView;

    public final LottieAnimationView progress;

    public final RecyclerView recyclerView;

    public MarketplaceCategoryBinding(ConstraintLayout rootView,
            EmptyView emptyView, LottieAnimationView progress,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.progress = progress;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static MarketplaceCategoryBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false and added by hand below, so a true flag with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_garrano_market_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Reassigned before each lookup, so when the block is left early it holds the failing id.
        // For example, a layout without progress gives R.id.progress in the message.
        int id;
        missingId:
        {
            id = R.id.emptyView;
            EmptyView emptyView = (EmptyView) views.ViewLookup.findChildViewById(id, root);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.progress;
            LottieAnimationView progress = (LottieAnimationView) views.ViewLookup.findChildViewById(id, root);
            if (progress == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) views.ViewLookup.findChildViewById(id, root);
            if (recyclerView == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top view is not a
            // ConstraintLayout.
            return new MarketplaceCategoryBinding((ConstraintLayout) root, emptyView, progress,
                    recyclerView);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
