package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

import views.ViewLookup;

/**
 * Binding of item_scorecard_attempt.xml, one choice question of a scorecard form: the title for a
 * count, the title for a feeling and the grid of choices.
 */
public final class ScorecardAttemptBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    @NonNull public final TextView rootView;
    @NonNull public final TextView cancelButton;
    @NonNull public final RecyclerView recyclerView;

    public ScorecardAttemptBinding(@NonNull ConstraintLayout root, @NonNull TextView rootView, @NonNull TextView cancelButton, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ScorecardAttemptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_scorecard_attempt, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static ScorecardAttemptBinding bind(@NonNull View view) {
        TextView rootView = (TextView) ViewLookup.findChildViewById(R.id.scorecard_attempt_count_title, view);
        if (rootView == null) throw missing(view, R.id.scorecard_attempt_count_title);
        TextView cancelButton = (TextView) ViewLookup.findChildViewById(R.id.scorecard_attempt_feeling_title, view);
        if (cancelButton == null) throw missing(view, R.id.scorecard_attempt_feeling_title);
        RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(R.id.scorecard_attempt_choices, view);
        if (recyclerView == null) throw missing(view, R.id.scorecard_attempt_choices);
        return new ScorecardAttemptBinding((ConstraintLayout) view, rootView, cancelButton, recyclerView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
