/*
 * Groups the views of a list screen, an empty view, a progress bar and a RecyclerView, under one
 * ConstraintLayout root that getRoot returns.
 */
package app.binding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.ui_components.EmptyView;

public final class ListStateBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final EmptyView emptyView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    /**
     * Each argument goes straight into its field with no null check, so a missing view only shows
     * up when that field is used.
     */
    public ListStateBinding(ConstraintLayout constraintLayout, EmptyView emptyView, ProgressBar progressBar, RecyclerView recyclerView) {
        this.root = constraintLayout;
        this.emptyView = emptyView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
