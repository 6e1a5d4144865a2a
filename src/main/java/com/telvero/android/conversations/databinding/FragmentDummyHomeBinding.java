/*
 * Keeps the views of the kid's home layout (avatar, name, banner, marketplace button, refresh
 * container and list), each found once from the root. Any root view can be bound, and no lookup is
 * checked.
 */
package com.telvero.android.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.Avatar;

/**
 * Views of fragment_dummy_home: the kid's avatar and name, the unlock banner, the marketplace
 * button and the grid of companions under its pull-to-refresh.
 */
public final class FragmentDummyHomeBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final Avatar dummyAvatar;
    @NonNull public final TextView dummyUserName;
    /**
     * Typed as plain View, so the banner can be any view type in the layout.
     */
    @NonNull public final View dummyBanner;
    @NonNull public final ImageView btnMarketplace;
    @NonNull public final SwipeRefreshLayout pullToRefresh;
    @NonNull public final RecyclerView dummyRv;

    /**
     * Each lookup searches the whole tree below rootView, so a view nested at any depth is found
     * directly. A missing id leaves its field null instead of throwing.
     */
    private FragmentDummyHomeBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.dummyAvatar = rootView.findViewById(R.id.dummy_avatar);
        this.dummyUserName = rootView.findViewById(R.id.dummy_user_name);
        this.dummyBanner = rootView.findViewById(R.id.dummy_banner);
        this.btnMarketplace = rootView.findViewById(R.id.btn_marketplace);
        this.pullToRefresh = rootView.findViewById(R.id.pull_to_refresh);
        this.dummyRv = rootView.findViewById(R.id.dummy_rv);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDummyHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation so the inflated root, not the parent, is returned and
        // bound.
        View root = inflater.inflate(R.layout.fragment_dummy_home, parent, false);
        // A null parent keeps the view detached whatever attachToParent says.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDummyHomeBinding bind(@NonNull View rootView) {
        // Performs no checks; all lookups happen in the constructor.
        return new FragmentDummyHomeBinding(rootView);
    }
}
