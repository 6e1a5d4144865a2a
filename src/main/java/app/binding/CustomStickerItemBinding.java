/*
 * Binds one custom sticker cell. inflate creates it from item_custom_sticker and passes it to
 * bind, which requires the sticker image under the root and casts the root to FrameLayout. The
 * frame is what getRoot returns, so it is the view a list adds, sizes and positions, while the
 * image is the view that pictures are loaded into.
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
 * Binding of item_custom_sticker.xml, one of the user's own stickers or emojis: the frame that
 * takes the tap and the image in it.
 */
public final class CustomStickerItemBinding implements ViewBinding {
    @NonNull public final FrameLayout stickerImageFrame;
    @NonNull public final ImageView stickerImage;

    public CustomStickerItemBinding(@NonNull FrameLayout stickerImageFrame, @NonNull ImageView stickerImage) {
        this.stickerImageFrame = stickerImageFrame;
        this.stickerImage = stickerImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return stickerImageFrame;
    }

    @NonNull
    public static CustomStickerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching still gives the frame layout params from that
        // parent; the frame is added only when attachToParent is true, and then parent must be
        // non-null.
        View root = inflater.inflate(R.layout.item_custom_sticker, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static CustomStickerItemBinding bind(@NonNull View view) {
        // A missing sticker_image throws before any binding exists, so callers never receive a
        // half-built object.
        ImageView stickerImage = (ImageView) ViewLookup.findChildViewById(R.id.sticker_image, view);
        if (stickerImage == null) throw missing(view, R.id.sticker_image);
        return new CustomStickerItemBinding((FrameLayout) view, stickerImage);
    }

    /**
     * The message carries the full resource name of the id rather than its number.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
