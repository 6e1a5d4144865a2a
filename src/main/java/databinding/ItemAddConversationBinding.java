/*
 * Binds the add tile of the conversations list, giving callers its root and its single image.
 * inflate creates the tree and passes the root to bind, which casts it and lets the private
 * constructor look up the image by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * The add tile of the conversations list (item_add_conversation).
 */
public final class ItemAddConversationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgAdd;

    private ItemAddConversationBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.imgAdd = rootView.findViewById(R.id.item_add_conversation_img_add);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view the tile's own root, which bind casts to LinearLayout.
        View root = inflater.inflate(R.layout.item_add_conversation, parent, false);
        // A true flag with a null parent is ignored, leaving the tile unattached instead of
        // throwing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddConversationBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the root is not a LinearLayout.
        return new ItemAddConversationBinding((LinearLayout) rootView);
    }
}
