/*
 * Gives a choice group row typed access to its two titles and its grid of choices. bind looks up
 * all three views first, picks the first missing id and throws with its resource name. Otherwise
 * it casts the root and calls the private constructor, so bind is the only way to get an instance.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * Binding for item_scorecard_attempt: one choice group's titles and its grid of choices.
 */
public final class ItemScorecardAttemptBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView countTitle;
    @NonNull public final TextView feelingTitle;
    @NonNull public final RecyclerView recyclerView;

    /**
     * Private, so every instance comes from bind with all three views already checked.
     */
    private ItemScorecardAttemptBinding(@NonNull LinearLayout rootView, @NonNull TextView countTitle,
            @NonNull TextView feelingTitle, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.countTitle = countTitle;
        this.feelingTitle = feelingTitle;
        this.recyclerView = recyclerView;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemScorecardAttemptBinding bind(@NonNull View rootView) {
        // All three lookups run before any check, so the check below can choose which missing id
        // to report.
        TextView countTitle = rootView.findViewById(R.id.scorecard_count_title);
        TextView feelingTitle = rootView.findViewById(R.id.scorecard_feeling_title);
        RecyclerView recyclerView = rootView.findViewById(R.id.scorecard_choice_rv);
        // Checks count title, feeling title and grid in that order and keeps the first null one; 0
        // means all three were found. For example, if the count title is found but the feeling
        // title and grid are absent, the result is scorecard_feeling_title.
        int missingId = countTitle == null ? R.id.scorecard_count_title
                : feelingTitle == null ? R.id.scorecard_feeling_title
                : recyclerView == null ? R.id.scorecard_choice_rv : 0;
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId)));
        }
        // The cast needs a LinearLayout root; any other root type throws ClassCastException.
        return new ItemScorecardAttemptBinding((LinearLayout) rootView, countTitle, feelingTitle, recyclerView);
    }
}
