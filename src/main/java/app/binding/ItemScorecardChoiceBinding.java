/*
 * Wraps the one text view of a scorecard choice cell. Both inflate overloads end in bind, which
 * checks for choice_value and then casts the root to FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * Binding for R.layout.item_scorecard_choice, written by hand: just the views its callers use.
 */
public final class ItemScorecardChoiceBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView choiceValue;

    /**
     * Private, so every instance comes from bind with choiceValue already checked.
     */
    private ItemScorecardChoiceBinding(FrameLayout rootView, TextView choiceValue) {
        this.rootView = rootView;
        this.choiceValue = choiceValue;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a cell with no parent, so its root gets no layout parameters from a parent and stays
     * detached until the caller adds it.
     */
    public static ItemScorecardChoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemScorecardChoiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the root layout parameters from it, while false keeps the returned
        // view the layout's own root.
        View root = inflater.inflate(R.layout.item_scorecard_choice, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws when the layout lacks one of the views. */
    public static ItemScorecardChoiceBinding bind(View rootView) {
        TextView choiceValue = rootView.findViewById(R.id.choice_value);
        // The message names the id with a fixed string rather than asking the resources for its
        // name.
        if (choiceValue == null) throw new NullPointerException("Missing required view with ID: choice_value");
        // The cast needs a FrameLayout root; any other root type throws ClassCastException.
        return new ItemScorecardChoiceBinding((FrameLayout) rootView, choiceValue);
    }
}
