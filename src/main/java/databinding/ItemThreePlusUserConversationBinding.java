/*
 * Binds a group conversation tile: three avatars, a name text and a second text, all found by id
 * under a LinearLayout root. inflate builds the tree and hands its root to bind, whose cast feeds
 * the private constructor, where every lookup happens once.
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
 * A group conversation tile of three or more people, with the count of those not shown (item_three_plus_user_conversation).
 */
public final class ItemThreePlusUserConversationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout threePlusUserConversationLayout;

    @NonNull
    public final Avatar threePlusUserConversationAvatar1;

    @NonNull
    public final Avatar threePlusUserConversationAvatar2;

    @NonNull
    public final Avatar threePlusUserConversationAvatar3;

    @NonNull
    public final TextView threePlusUserConversationNameTxt;

    @NonNull
    public final TextView threePlusUserMoreTxt;

    private ItemThreePlusUserConversationBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Not a lookup: this field is the root itself, so it and getRoot() return one and the same
        // view, and changes through either affect the same LinearLayout.
        this.threePlusUserConversationLayout = rootView;
        // Each avatar has its own id numbered 1 to 3 and its own field; nothing here groups them,
        // so callers address them one by one.
        this.threePlusUserConversationAvatar1 = rootView.findViewById(R.id.three_plus_user_conversation_avatar_1);
        this.threePlusUserConversationAvatar2 = rootView.findViewById(R.id.three_plus_user_conversation_avatar_2);
        this.threePlusUserConversationAvatar3 = rootView.findViewById(R.id.three_plus_user_conversation_avatar_3);
        this.threePlusUserConversationNameTxt = rootView.findViewById(R.id.three_plus_user_conversation_name_txt);
        this.threePlusUserMoreTxt = rootView.findViewById(R.id.three_plus_user_more_txt);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemThreePlusUserConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the tile's own root rather than the parent, which bind needs
        // for its LinearLayout cast.
        View root = inflater.inflate(R.layout.item_three_plus_user_conversation, parent, false);
        // A true flag with a null parent is ignored, so the tile comes back unattached instead of
        // throwing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemThreePlusUserConversationBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if rootView is not a LinearLayout.
        return new ItemThreePlusUserConversationBinding((LinearLayout) rootView);
    }
}
