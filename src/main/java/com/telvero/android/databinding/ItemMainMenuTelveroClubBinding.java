/*
 * Binds the club entry of the main menu, keeping the root and its description text as fields.
 * inflate builds the layout and passes the root to bind, which runs the private constructor to
 * store the root and find the description by id.
 */
package com.telvero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * Views of item_main_menu_telvero_club: the club row and its membership description.
 */
public final class ItemMainMenuTelveroClubBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final View constraintRoot;
    @NonNull public final TextView txtDescription;

    private ItemMainMenuTelveroClubBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // constraintRoot and rootView point to the same view.
        this.constraintRoot = rootView;
        this.txtDescription = rootView.findViewById(R.id.main_menu_club_txt_description);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainMenuTelveroClubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the root comes back; addView below attaches it only when asked and a
        // parent exists.
        View root = inflater.inflate(R.layout.item_main_menu_telvero_club, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainMenuTelveroClubBinding bind(@NonNull View rootView) {
        return new ItemMainMenuTelveroClubBinding(rootView);
    }
}
