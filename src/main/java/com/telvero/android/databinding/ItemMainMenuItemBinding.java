/*
 * Binds one main menu row so a list can fill it through fields. inflate builds the layout,
 * optionally adds it to parent, then bind calls the private constructor, which stores the root
 * twice and looks up the four child views by id once.
 */
package com.telvero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * Views of item_main_menu_item: the row, its icon (extraView), title (iconView), request count (nameView) and arrow.
 */
public final class ItemMainMenuItemBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final View rootLayout;
    @NonNull public final ImageView extraView;
    @NonNull public final TextView iconView;
    @NonNull public final TextView nameView;
    @NonNull public final ImageView arrowView;

    private ItemMainMenuItemBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // rootLayout is the root itself, not a child, so a listener or background set on it
        // affects the whole row.
        this.rootLayout = rootView;
        this.extraView = rootView.findViewById(R.id.main_menu_item_iv_icon);
        this.iconView = rootView.findViewById(R.id.main_menu_item_txt_title);
        this.nameView = rootView.findViewById(R.id.main_menu_item_txt_count);
        this.arrowView = rootView.findViewById(R.id.main_menu_item_iv_arrow);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned view is this row's root; it is then added to parent only
        // if asked and parent exists.
        View root = inflater.inflate(R.layout.item_main_menu_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainMenuItemBinding bind(@NonNull View rootView) {
        return new ItemMainMenuItemBinding(rootView);
    }
}
