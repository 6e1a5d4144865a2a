/*
 * Ties the pending requests screen to fields. inflate builds fragment_pending_requests, and the
 * private constructor looks up the list and the empty view and wraps the toolbar view in its own
 * TitleBarBinding. There is no bind method, so inflate is the only way to get an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.EmptyView;

/**
 * View binding of fragment_pending_requests: the title bar, the list of requests and its empty view.
 */
public final class FragmentPendingRequestsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TitleBarBinding toolbar;
    public final RecyclerView requestsRv;
    public final EmptyView emptyView;

    private FragmentPendingRequestsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The title bar's inner views are reached through this nested binding, which is bound from
        // the view with id toolbar rather than from the screen root.
        this.toolbar = TitleBarBinding.bind(rootView.findViewById(R.id.toolbar));
        this.requestsRv = rootView.findViewById(R.id.requests_rv);
        this.emptyView = rootView.findViewById(R.id.empty_view);
    }

    public static FragmentPendingRequestsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_pending_requests, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new FragmentPendingRequestsBinding((LinearLayout) root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
