/*
 * Inflates and binds the household screen: a ConstraintLayout root holding a RecyclerView list and
 * an embedded title bar, whose own binding comes from TitleBarBinding.bind. inflate builds the
 * view tree and can attach it. It then looks up the two required children and throws if either is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telvero.android.R;

import views.RootViewProvider;
import viewutils.ViewFinder;

public final class HouseholdBinding implements RootViewProvider {
    public final RecyclerView householdList;
    public final ConstraintLayout rootLayout;
    public final TitleBarBinding toolbarBinding;

    public HouseholdBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, TitleBarBinding titleBarBinding) {
        this.rootLayout = constraintLayout;
        this.householdList = recyclerView;
        this.toolbarBinding = titleBarBinding;
    }

    public static HouseholdBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating unattached and adding by hand afterwards returns the layout's own root rather
        // than the parent, which the ConstraintLayout cast below relies on.
        View inflate = layoutInflater.inflate(R.layout.fragment_household, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.household_rv, inflate);
        if (recyclerView != null) {
            View toolbarView = ViewFinder.findChildViewById(R.id.toolbar, inflate);
            if (toolbarView != null) {
                return new HouseholdBinding((ConstraintLayout) inflate, recyclerView, TitleBarBinding.bind(toolbarView));
            }
            // The message names the id through Resources.getResourceName. The list is checked
            // first, so when both children are missing only the list id is reported.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.toolbar)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.household_rv)));
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
