/*
 * Binds a publication's text option, a layout whose only bound child is one Button. inflate
 * inflates the layout against the parent for its layout params, adds it when asked and passes the
 * root to bind, which finds the button by id and throws when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

import views.ViewLookup;

/**
 * Binding of item_publication_option_button.xml, a publication's text option shown as one button.
 */
public final class OptionItemBinding implements ViewBinding {
    @NonNull private final View rootView;
    /**
     * The button is the only view callers reach here; the root stays private behind getRoot.
     */
    @NonNull public final Button optionButton;

    public OptionItemBinding(@NonNull View rootView, @NonNull Button optionButton) {
        this.rootView = rootView;
        this.optionButton = optionButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_publication_option_button, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static OptionItemBinding bind(@NonNull View view) {
        // A view with this id that is not a Button fails the cast with ClassCastException before
        // the null check.
        Button optionButton = (Button) ViewLookup.findChildViewById(R.id.option_button, view);
        if (optionButton == null) throw missing(view, R.id.option_button);
        return new OptionItemBinding(view, optionButton);
    }

    private static NullPointerException missing(View view, int id) {
        // The resource name in the message comes from the view's own resources; an unknown id
        // makes getResourceName throw instead.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
