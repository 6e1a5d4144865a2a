/*
 * Gives the scorecard activities screen typed access to its back button, download button and list,
 * and fails early if any of them is absent. Both inflate overloads lead to bind, and the
 * one-argument form inflates with no parent and no attachment. bind resolves and null-checks each
 * view in turn, then hands them to the private constructor, so a built binding never holds a null
 * view.
 */
package com.telvero.android.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * Binding for R.layout.fragment_scorecard_activities, written by hand: just the views its callers use.
 */
public final class FragmentScorecardActivitiesBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView scorecardBtnBack;
    public final ImageView scorecardDownload;
    public final RecyclerView scorecardRv;

    private FragmentScorecardActivitiesBinding(LinearLayout rootView, ImageView scorecardBtnBack, ImageView scorecardDownload, RecyclerView scorecardRv) {
        this.rootView = rootView;
        this.scorecardBtnBack = scorecardBtnBack;
        this.scorecardDownload = scorecardDownload;
        this.scorecardRv = scorecardRv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentScorecardActivitiesBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build layout params from, so the returned
        // root gets none from it until it is added to a container.
        return inflate(inflater, null, false);
    }

    public static FragmentScorecardActivitiesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_scorecard_activities, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws when the layout lacks one of the views. */
    public static FragmentScorecardActivitiesBinding bind(View rootView) {
        ImageView scorecardBtnBack = rootView.findViewById(R.id.scorecard_btn_back);
        // The messages carry the bare id name as a literal rather than a resource lookup, so
        // renaming an id in the layout means changing the matching string here too.
        if (scorecardBtnBack == null) throw new NullPointerException("Missing required view with ID: scorecard_btn_back");
        ImageView scorecardDownload = rootView.findViewById(R.id.scorecard_download);
        if (scorecardDownload == null) throw new NullPointerException("Missing required view with ID: scorecard_download");
        RecyclerView scorecardRv = rootView.findViewById(R.id.scorecard_rv);
        if (scorecardRv == null) throw new NullPointerException("Missing required view with ID: scorecard_rv");
        return new FragmentScorecardActivitiesBinding((LinearLayout) rootView, scorecardBtnBack, scorecardDownload, scorecardRv);
    }
}
