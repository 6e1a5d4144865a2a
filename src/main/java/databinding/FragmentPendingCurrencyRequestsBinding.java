/*
 * Wraps the pending currency requests layout: back button, item list, progress loader and empty
 * text. inflate builds the tree and the private constructor finds the four children by id, a
 * single time.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * View binding of fragment_pending_currency_requests: back button, the list of the kids' currency
 * requests, its loader and the text shown when there are none.
 */
public final class FragmentPendingCurrencyRequestsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView btnBack;
    public final RecyclerView items;
    public final ProgressBar loader;
    public final TextView emptyView;

    /**
     * None of the lookups is checked, so a view missing from the layout shows up as a null field.
     */
    private FragmentPendingCurrencyRequestsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.btnBack = rootView.findViewById(R.id.btn_back);
        this.items = rootView.findViewById(R.id.items);
        this.loader = rootView.findViewById(R.id.loader);
        this.emptyView = rootView.findViewById(R.id.empty_view);
    }

    public static FragmentPendingCurrencyRequestsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout's root rather than the parent, which the
        // LinearLayout cast below relies on.
        View root = inflater.inflate(R.layout.fragment_pending_currency_requests, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return new FragmentPendingCurrencyRequestsBinding((LinearLayout) root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
