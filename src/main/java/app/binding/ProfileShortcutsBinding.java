/*
 * Binds the shortcut row of a contact profile, a LinearLayout root with one shortcut icon. inflate
 * inflates the row's layout against the parent, adds it when asked and calls bind. bind finds the
 * icon by id and casts the root, throwing when either step fails.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

import views.ViewLookup;

/**
 * Binding of item_shortcuts_profile.xml, the contact profile row of shortcuts: the icon that opens
 * the conversation with the contact.
 */
public final class ProfileShortcutsBinding implements ViewBinding {
    /**
     * Typed as LinearLayout, so bind's root cast decides which roots are accepted.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView shortcutIcon;

    public ProfileShortcutsBinding(@NonNull LinearLayout rootView, @NonNull ImageView shortcutIcon) {
        this.rootView = rootView;
        this.shortcutIcon = shortcutIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileShortcutsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_shortcuts_profile, parent, false);
        // attachToParent true requires a non-null parent, as addView is called on it directly.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static ProfileShortcutsBinding bind(@NonNull View view) {
        // The field is named shortcutIcon but is looked up by the id profile_message_short_cut;
        // renaming either one must keep this pairing.
        ImageView shortcutIcon = (ImageView) ViewLookup.findChildViewById(R.id.profile_message_short_cut, view);
        if (shortcutIcon == null) throw missing(view, R.id.profile_message_short_cut);
        // Throws ClassCastException when the root is not a LinearLayout, after the icon lookup has
        // already succeeded.
        return new ProfileShortcutsBinding((LinearLayout) view, shortcutIcon);
    }

    private static NullPointerException missing(View view, int id) {
        // The message carries the full resource name of the missing id.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
