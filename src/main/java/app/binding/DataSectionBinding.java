/*
 * Ties the avatar's picture view and initials view to fields. inflate builds data_section and
 * passes the root to bind, which casts it to ConstraintLayout and looks up both children by id.
 * Because the constructor is private, every instance comes through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * Binding of data_section.xml, the avatar's content: the round picture and the initials shown over
 * it when there is no picture.
 */
public final class DataSectionBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageView avatarCiv;
    @NonNull public final TextView avatarTxtInitials;

    private DataSectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarCiv,
            @NonNull TextView avatarTxtInitials) {
        this.rootView = rootView;
        this.avatarCiv = avatarCiv;
        this.avatarTxtInitials = avatarTxtInitials;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DataSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout params only; the view is added to it just when attachToParent is
        // true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.data_section, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DataSectionBinding bind(@NonNull View rootView) {
        // Each lookup searches the whole tree under rootView, and both results are stored exactly
        // as findViewById returns them.
        return new DataSectionBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.avatar_civ),
                rootView.findViewById(R.id.avatar_txt_initials));
    }
}
