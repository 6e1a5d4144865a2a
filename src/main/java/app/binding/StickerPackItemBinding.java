/*
 * Binds one cell of a sticker grid: a FrameLayout root holding the sticker image and a Lottie
 * loader animation. inflate inflates the cell against the parent for its layout params, adds it
 * when asked and calls bind. bind finds the image and then the loader, throwing when one is
 * absent, and casts the root to FrameLayout.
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

import com.airbnb.lottie.LottieAnimationView;
import com.telvero.android.R;

import views.ViewLookup;

/**
 * Binding of item_sticker_pack_sticker.xml, one sticker of a pack's preview grid with the loader
 * shown until its image arrives.
 */
public final class StickerPackItemBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final ImageView imgSticker;
    /**
     * The binding only holds this Lottie view; it neither starts nor stops the animation.
     */
    @NonNull public final LottieAnimationView stickerAnimatedLoader;

    public StickerPackItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgSticker, @NonNull LottieAnimationView stickerAnimatedLoader) {
        this.rootView = rootView;
        this.imgSticker = imgSticker;
        this.stickerAnimatedLoader = stickerAnimatedLoader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StickerPackItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_sticker_pack_sticker, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static StickerPackItemBinding bind(@NonNull View view) {
        // A view with img_sticker that is not an ImageView fails the cast before the null check.
        ImageView imgSticker = (ImageView) ViewLookup.findChildViewById(R.id.img_sticker, view);
        if (imgSticker == null) throw missing(view, R.id.img_sticker);
        // The loader must be a LottieAnimationView; another widget type with this id throws
        // ClassCastException.
        LottieAnimationView stickerAnimatedLoader = (LottieAnimationView) ViewLookup.findChildViewById(R.id.sticker_animated_loader, view);
        if (stickerAnimatedLoader == null) throw missing(view, R.id.sticker_animated_loader);
        // The root cast runs after both children were found, and throws when the cell's root is
        // not a FrameLayout.
        return new StickerPackItemBinding((FrameLayout) view, imgSticker, stickerAnimatedLoader);
    }

    private static NullPointerException missing(View view, int id) {
        // An id unknown to the view's resources makes getResourceName throw instead of building
        // this exception.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
