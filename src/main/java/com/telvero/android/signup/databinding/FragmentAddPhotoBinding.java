/*
 * Gives typed access to the add-photo layout's views. inflate builds the view tree and passes its
 * root to bind, which casts it to LinearLayout and constructs the binding. The constructor then
 * looks up each child once by id, and getRoot returns that same root.
 */
package com.telvero.android.signup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.AddAvatar;
import com.telvero.android.ui_components.widgets.LoadingButton;

/**
 * View binding of fragment_add_photo: the photo picker avatar, its texts and the next button.
 */
public final class FragmentAddPhotoBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AddAvatar addPhotoAvatar;
    public final LoadingButton addPhotoBtnNext;
    public final TextView addPhotoTxtMessage;
    public final TextView addPhotoTxtTitle;

    /**
     * Both arguments are the same view, and a field is null when the layout has no view with that
     * id.
     */
    private FragmentAddPhotoBinding(LinearLayout rootView, View root) {
        this.rootView = rootView;
        this.addPhotoAvatar = root.findViewById(R.id.add_photo_avatar);
        this.addPhotoBtnNext = root.findViewById(R.id.add_photo_btn_next);
        this.addPhotoTxtMessage = root.findViewById(R.id.add_photo_txt_message);
        this.addPhotoTxtTitle = root.findViewById(R.id.add_photo_txt_title);
    }

    public static FragmentAddPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root its layout params, yet inflate
        // still returns the root itself. If attachToParent is true and parent is null, addView
        // throws.
        View root = inflater.inflate(R.layout.fragment_add_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAddPhotoBinding bind(View root) {
        return new FragmentAddPhotoBinding((LinearLayout) root, root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
