/*
 * Ties the views of one companion row to typed fields. inflate builds the row from its layout and
 * hands it to bind, which looks up the avatar and the name under the root and throws if either is
 * absent. The root itself must be a ConstraintLayout, because bind casts it. All fields are final
 * and set once, so a binding stays tied to the view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.Avatar;

import views.ViewLookup;

/**
 * Binding of item_companion.xml, one followed companion in the home list: its avatar and name; the
 * whole row is clickable.
 */
public final class CompanionItemBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final Avatar avatarView;
    @NonNull public final TextView nameView;

    public CompanionItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull Avatar avatarView, @NonNull TextView nameView) {
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.nameView = nameView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CompanionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params suited to that parent, while false
        // keeps the row detached so it is attached only on request; when attachToParent is true,
        // parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.item_companion, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static CompanionItemBinding bind(@NonNull View view) {
        // Lookups run in this order, so when both views are absent the exception names
        // companion_avatar.
        Avatar avatarView = (Avatar) ViewLookup.findChildViewById(R.id.companion_avatar, view);
        if (avatarView == null) throw missing(view, R.id.companion_avatar);
        TextView nameView = (TextView) ViewLookup.findChildViewById(R.id.companion_name, view);
        if (nameView == null) throw missing(view, R.id.companion_name);
        return new CompanionItemBinding((ConstraintLayout) view, avatarView, nameView);
    }

    /**
     * getResourceName turns the numeric id into its package:type/entry name, so the message points
     * to the exact view in the layout.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
