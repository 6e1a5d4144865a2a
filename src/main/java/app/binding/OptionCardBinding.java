/*
 * Binds one image option card of a publication: the card container, its thumbnail and the
 * selection ring. inflate inflates the option layout, adds it to the parent only when asked, and
 * delegates to bind. bind resolves the three views by id under the root and throws when one is
 * absent, so a binding it returns carries every view. The class keeps only these four references
 * and no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

import views.ViewLookup;

/**
 * Binding of item_publication_option_image.xml, a publication's image option: the clickable card
 * (extraView), its thumbnail (arrowView) and the ring shown once it is selected (selectedState).
 */
public final class OptionCardBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final FrameLayout extraView;
    @NonNull public final ImageView arrowView;
    /**
     * selectedState is a plain View, so any widget with this id fits and its lookup needs no cast.
     */
    @NonNull public final View selectedState;

    public OptionCardBinding(@NonNull View rootView, @NonNull FrameLayout extraView, @NonNull ImageView arrowView,
            @NonNull View selectedState) {
        this.rootView = rootView;
        this.extraView = extraView;
        this.arrowView = arrowView;
        this.selectedState = selectedState;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching is done separately on the next
        // line.
        View root = inflater.inflate(R.layout.item_publication_option_image, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it without a
        // check.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static OptionCardBinding bind(@NonNull View view) {
        // A view with extra_view of a type other than FrameLayout fails here with
        // ClassCastException before the null check; casting null itself succeeds.
        FrameLayout extraView = (FrameLayout) ViewLookup.findChildViewById(R.id.extra_view, view);
        if (extraView == null) throw missing(view, R.id.extra_view);
        ImageView arrowView = (ImageView) ViewLookup.findChildViewById(R.id.arrow_view, view);
        if (arrowView == null) throw missing(view, R.id.arrow_view);
        View selectedState = ViewLookup.findChildViewById(R.id.selected_state, view);
        if (selectedState == null) throw missing(view, R.id.selected_state);
        // The root is stored as given, with no cast, so its layout type is not constrained.
        return new OptionCardBinding(view, extraView, arrowView, selectedState);
    }

    private static NullPointerException missing(View view, int id) {
        // The message ends with the full resource name of the id, as returned by getResourceName.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
