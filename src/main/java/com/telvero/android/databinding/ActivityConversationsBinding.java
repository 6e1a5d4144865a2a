/*
 * Binds the activity_conversations layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which looks up the one required child and wraps both in an immutable holder.
 * Callers then reach the tree through getRoot and convFragNav.
 */
package com.telvero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * Views of activity_conversations: the navigation host (convFragNav) that shows the home graph.
 */
public final class ActivityConversationsBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final FragmentContainerView convFragNav;

    private ActivityConversationsBinding(@NonNull View rootView, @NonNull FragmentContainerView convFragNav) {
        this.rootView = rootView;
        this.convFragNav = convFragNav;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConversationsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the inflater builds no layout params for
        // the root from its XML layout attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConversationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so inflate returns the layout's own root rather than the
        // parent. Attaching is done separately below, and only when a parent exists.
        View root = inflater.inflate(R.layout.activity_conversations, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConversationsBinding bind(@NonNull View rootView) {
        FragmentContainerView convFragNav = rootView.findViewById(R.id.conv_frag_nav);
        // A layout without conv_frag_nav fails here at once, with a message naming the id in
        // package:id/name form, instead of leaving a null field.
        if (convFragNav == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.conv_frag_nav)));
        }
        return new ActivityConversationsBinding(rootView, convFragNav);
    }
}
