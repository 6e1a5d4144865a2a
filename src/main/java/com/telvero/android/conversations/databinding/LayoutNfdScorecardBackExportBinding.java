/*
 * Typed access to the scorecard back export layout: a progress count and two lists. Both inflate
 * overloads go through bind, which resolves progress_count, back_list_1 and back_list_2 in that
 * order and throws on the first one that is absent. Callers therefore never see a partly filled
 * binding.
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
 * Binding for R.layout.layout_nfd_scorecard_back_export, written by hand: just the views its callers use.
 */
public final class LayoutNfdScorecardBackExportBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView progressCount;
    public final RecyclerView backList1;
    public final RecyclerView backList2;

    private LayoutNfdScorecardBackExportBinding(LinearLayout rootView, TextView progressCount, RecyclerView backList1, RecyclerView backList2) {
        this.rootView = rootView;
        this.progressCount = progressCount;
        this.backList1 = backList1;
        this.backList2 = backList2;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the caller places the root itself; the
     * inflater gives the root no layout params here.
     */
    public static LayoutNfdScorecardBackExportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutNfdScorecardBackExportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_nfd_scorecard_back_export, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws when the layout lacks one of the views. */
    public static LayoutNfdScorecardBackExportBinding bind(View rootView) {
        TextView progressCount = rootView.findViewById(R.id.progress_count);
        if (progressCount == null) throw new NullPointerException("Missing required view with ID: progress_count");
        RecyclerView backList1 = rootView.findViewById(R.id.back_list_1);
        if (backList1 == null) throw new NullPointerException("Missing required view with ID: back_list_1");
        RecyclerView backList2 = rootView.findViewById(R.id.back_list_2);
        if (backList2 == null) throw new NullPointerException("Missing required view with ID: back_list_2");
        // The root cast runs after the three lookups, so a layout whose root is not a LinearLayout
        // passes the null checks and then fails here with ClassCastException.
        return new LayoutNfdScorecardBackExportBinding((LinearLayout) rootView, progressCount, backList1, backList2);
    }
}
