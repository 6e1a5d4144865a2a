/*
 * Pairs two RecyclerViews in one binding; getRoot returns the first list as the root, and the
 * second is only held for callers.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DualListBinding implements ViewBinding {
    @NonNull public final RecyclerView firstList;
    @NonNull public final RecyclerView secondList;

    public DualListBinding(@NonNull RecyclerView firstList,

    @NonNull RecyclerView secondList) {
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @NonNull
    @Override
    public View getRoot() {
        return firstList;
    }
}
