/*
 * Wraps a layout whose root is itself a RecyclerView and keeps a second RecyclerView reference
 * beside it, with getRoot returning the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rootView;

    @NonNull
    public final RecyclerView firstRecyclerView;

    /**
     * The argument named firstContactsList is stored as firstRecyclerView, and nothing checks that
     * the two arguments differ.
     */
    public RecyclerBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView firstContactsList) {
        this.rootView = rootView;
        this.firstRecyclerView = firstContactsList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
