package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;


/**
 * Binding of add_custom_sticker.xml, the first cell of the user's own stickers or emojis: the
 * frame that takes the tap to add one.
 */
public final class AddCustomStickerBinding implements ViewBinding {
    @NonNull public final FrameLayout stickerImageFrame;

    public AddCustomStickerBinding(@NonNull FrameLayout stickerImageFrame) {
        this.stickerImageFrame = stickerImageFrame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return stickerImageFrame;
    }

    @NonNull
    public static AddCustomStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.add_custom_sticker, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** The cell's root is its frame. */
    @NonNull
    public static AddCustomStickerBinding bind(@NonNull View view) {
        return new AddCustomStickerBinding((FrameLayout) view);
    }
}
