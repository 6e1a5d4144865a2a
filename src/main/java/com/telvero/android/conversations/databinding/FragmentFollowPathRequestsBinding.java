/*
 * Binds the follow-path requests layout: a back button, the request list and the placeholder view,
 * under a LinearLayout root. bind looks the three views up in turn and throws on the first one it
 * cannot find. inflate always ends in bind, so every binding made here holds all three views.
 */
package com.telvero.android.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.ViewGenericWithDots;

/**
 * Binding of fragment_follow_path_requests: the kids' follow-path requests with a back button and
 * the caught-up placeholder shown when none are left.
 */
public final class FragmentFollowPathRequestsBinding implements ViewBinding {
    /**
     * Typed LinearLayout because bind casts the root to it.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView btnBack;
    @NonNull public final RecyclerView followPathRequestRv;
    @NonNull public final ViewGenericWithDots viewGenericDots;

    private FragmentFollowPathRequestsBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
            @NonNull RecyclerView followPathRequestRv, @NonNull ViewGenericWithDots viewGenericDots) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.followPathRequestRv = followPathRequestRv;
        this.viewGenericDots = viewGenericDots;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFollowPathRequestsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the inflated root, not the parent, comes back to bind.
        View root = inflater.inflate(R.layout.fragment_follow_path_requests, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentFollowPathRequestsBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so the exception below names the lookup that
        // failed.
        int id = R.id.follow_path_request_btn_back;
        ImageView btnBack = rootView.findViewById(id);
        if (btnBack != null) {
            id = R.id.follow_path_request_rv;
            RecyclerView followPathRequestRv = rootView.findViewById(id);
            // Example: if the back button is found but the list is not, id still holds
            // follow_path_request_rv and the placeholder is never looked up.
            if (followPathRequestRv != null) {
                id = R.id.follow_path_request_generic_dots;
                ViewGenericWithDots viewGenericDots = rootView.findViewById(id);
                if (viewGenericDots != null) {
                    // Reached only when all three lookups succeeded; the cast requires a
                    // LinearLayout root.
                    return new FragmentFollowPathRequestsBinding((LinearLayout) rootView, btnBack, followPathRequestRv, viewGenericDots);
                }
            }
        }
        // Reached only after a failed lookup, and the message carries that view's resource name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
