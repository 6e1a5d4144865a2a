/*
 * Binds a one-to-one conversation tile: an avatar and a name text under a LinearLayout root.
 * inflate builds the tree and hands its root to bind, whose cast feeds the private constructor,
 * where both child lookups happen once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.Avatar;

/**
 * A one-to-one conversation tile (item_one_user_conversation).
 */
public final class ItemOneUserConversationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout oneUserConversationLayout;

    @NonNull
    public final Avatar oneUserConversationAvatar;

    @NonNull
    public final TextView oneUserConversationNameTxt;

    private ItemOneUserConversationBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The layout field is the root itself, not a child found by id, so
        // oneUserConversationLayout and getRoot() return one and the same view.
        this.oneUserConversationLayout = rootView;
        this.oneUserConversationAvatar = rootView.findViewById(R.id.one_user_conversation_avatar);
        this.oneUserConversationNameTxt = rootView.findViewById(R.id.one_user_conversation_name_txt);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOneUserConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view the tile's root for bind's cast; the parent only shapes
        // the layout params.
        View root = inflater.inflate(R.layout.item_one_user_conversation, parent, false);
        // When attachToParent is true but parent is null, attaching is silently skipped.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOneUserConversationBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if rootView is not a LinearLayout.
        return new ItemOneUserConversationBinding((LinearLayout) rootView);
    }
}
