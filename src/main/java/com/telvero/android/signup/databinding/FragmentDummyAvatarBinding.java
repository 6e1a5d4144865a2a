/*
 * Inflates fragment_dummy_avatar and keeps direct references to its RecyclerView, ProgressBar and
 * EmptyView, so callers need no repeated lookups. inflate creates the view tree and attaches it
 * only when asked. It then hands the tree to bind, which casts the root to LinearLayout and lets
 * the constructor run the three lookups.
 */
package com.telvero.android.signup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.EmptyView;

/**
 * View binding of fragment_dummy_avatar: the avatar list, its progress and empty state.
 */
public final class FragmentDummyAvatarBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EmptyView emptyView;
    public final ProgressBar progress;
    public final RecyclerView recyclerView;

    /**
     * Takes the root twice: once typed, for getRoot, and once as a View, for the lookups.
     * findViewById yields null for an id the layout lacks, and that null is stored in the field.
     */
    private FragmentDummyAvatarBinding(LinearLayout rootView, View root) {
        this.rootView = rootView;
        this.emptyView = root.findViewById(R.id.empty_view);
        this.progress = root.findViewById(R.id.progress);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    /**
     * Passing false lets parent supply layout params without attaching. Attaching is done later by
     * addView, so attachToParent true needs a non-null parent.
     */
    public static FragmentDummyAvatarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dummy_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root of any type other than LinearLayout throws ClassCastException at this cast.
     */
    public static FragmentDummyAvatarBinding bind(View root) {
        return new FragmentDummyAvatarBinding((LinearLayout) root, root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
