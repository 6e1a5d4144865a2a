/*
 * Binds a tray view that has already been inflated. bind looks up the fragment container and the
 * category list, and it returns a binding only when both exist. There is no inflate here, so the
 * caller does the inflating and passes the root in, which must be a ConstraintLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * Binding of fragment_filters_markups_tray: the media tray's category list and the container
 * that hosts the tray of the picked category.
 */
public final class FiltersMarkupsTrayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final RecyclerView secondView;

    private FiltersMarkupsTrayBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView fragmentContainer, @NonNull RecyclerView secondView) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.secondView = secondView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FiltersMarkupsTrayBinding bind(@NonNull View view) {
        // id always holds the last id looked up, so the exception at the end names the view that
        // was missing: with the container present but the list absent, it reports secondView.
        int id = R.id.fragment_container;
        FragmentContainerView fragmentContainer = view.findViewById(id);
        if (fragmentContainer != null) {
            id = R.id.secondView;
            RecyclerView secondView = view.findViewById(id);
            if (secondView != null) {
                return new FiltersMarkupsTrayBinding((ConstraintLayout) view, fragmentContainer, secondView);
            }
        }
        // Reached only when one of the two lookups returned null.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
