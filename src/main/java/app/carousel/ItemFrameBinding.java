/*
 * Gives the frames tray's item layout a binding of its root and four views. inflate creates the
 * layout, and bind looks up img, img_shadow, img_border and txt_font by id, throwing on the first
 * one that is missing, so a returned binding has all four fields set.
 */
package app.carousel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * Binding for R.layout.item_frame (one frame of the reviewer's frames tray), written by hand: just
 * the views its callers use.
 */
public final class ItemFrameBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView img;
    public final ImageView imgShadow;
    public final ImageView imgBorder;
    public final TextView txtFont;

    private ItemFrameBinding(ConstraintLayout rootView, ImageView img, ImageView imgShadow, ImageView imgBorder, TextView txtFont) {
        this.rootView = rootView;
        this.img = img;
        this.imgShadow = imgShadow;
        this.imgBorder = imgBorder;
        this.txtFont = txtFont;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps root as the item's own view. Inflating attached would
        // return parent instead, and bind would then search and cast the parent. The parent still
        // supplies the layout params.
        View root = inflater.inflate(R.layout.item_frame, parent, false);
        // With attachToParent true, parent must not be null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws when the layout lacks one of the views. */
    public static ItemFrameBinding bind(View rootView) {
        ImageView img = rootView.findViewById(R.id.img);
        if (img == null) throw new NullPointerException("Missing required view with ID: img");
        ImageView imgShadow = rootView.findViewById(R.id.img_shadow);
        if (imgShadow == null) throw new NullPointerException("Missing required view with ID: img_shadow");
        ImageView imgBorder = rootView.findViewById(R.id.img_border);
        if (imgBorder == null) throw new NullPointerException("Missing required view with ID: img_border");
        TextView txtFont = rootView.findViewById(R.id.txt_font);
        if (txtFont == null) throw new NullPointerException("Missing required view with ID: txt_font");
        // Reached only when all four views exist; the cast throws ClassCastException if the root
        // is not a ConstraintLayout.
        return new ItemFrameBinding((ConstraintLayout) rootView, img, imgShadow, imgBorder, txtFont);
    }
}
