/*
 * Typed access to the scorecard front export layout: a progress count and four lists. Both inflate
 * overloads end in bind, which resolves the five views in field order and throws a
 * NullPointerException naming the first id that is absent, so a returned binding holds no null
 * views. The progress count uses the same id name as in the back export layout, so each binding
 * reads a view under progress_count from its own root.
 */
package com.telvero.android.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * Binding for R.layout.layout_nfd_scorecard_front_export, written by hand: just the views its callers use.
 */
public final class LayoutNfdScorecardFrontExportBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView progressCount;
    public final RecyclerView frontList1;
    public final RecyclerView frontList2;
    public final RecyclerView frontList3;
    public final RecyclerView frontList4;

    private LayoutNfdScorecardFrontExportBinding(LinearLayout rootView, TextView progressCount, RecyclerView frontList1, RecyclerView frontList2, RecyclerView frontList3, RecyclerView frontList4) {
        this.rootView = rootView;
        this.progressCount = progressCount;
        this.frontList1 = frontList1;
        this.frontList2 = frontList2;
        this.frontList3 = frontList3;
        this.frontList4 = frontList4;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for a parentless, unattached inflate. The caller must size and place the returned
     * root itself, because the inflater supplies no layout params for it.
     */
    public static LayoutNfdScorecardFrontExportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutNfdScorecardFrontExportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_nfd_scorecard_front_export, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws when the layout lacks one of the views. */
    public static LayoutNfdScorecardFrontExportBinding bind(View rootView) {
        // findViewById searches the whole tree under the root, so these views may sit at any
        // depth, but only the first match for each id is taken.
        TextView progressCount = rootView.findViewById(R.id.progress_count);
        if (progressCount == null) throw new NullPointerException("Missing required view with ID: progress_count");
        RecyclerView frontList1 = rootView.findViewById(R.id.front_list_1);
        if (frontList1 == null) throw new NullPointerException("Missing required view with ID: front_list_1");
        RecyclerView frontList2 = rootView.findViewById(R.id.front_list_2);
        if (frontList2 == null) throw new NullPointerException("Missing required view with ID: front_list_2");
        RecyclerView frontList3 = rootView.findViewById(R.id.front_list_3);
        if (frontList3 == null) throw new NullPointerException("Missing required view with ID: front_list_3");
        RecyclerView frontList4 = rootView.findViewById(R.id.front_list_4);
        if (frontList4 == null) throw new NullPointerException("Missing required view with ID: front_list_4");
        // All five checks pass before the cast, so a non-LinearLayout root is caught only here, by
        // ClassCastException.
        return new LayoutNfdScorecardFrontExportBinding((LinearLayout) rootView, progressCount, frontList1, frontList2, frontList3, frontList4);
    }
}
