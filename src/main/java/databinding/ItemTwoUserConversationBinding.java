/*
 * Binds a two-person group conversation tile: two avatars and a name text under a LinearLayout
 * root. inflate creates the tree and passes the root to bind, which casts it and lets the private
 * constructor look up the three children by id.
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
 * A two-person group conversation tile (item_two_user_conversation).
 */
public final class ItemTwoUserConversationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout twoUserConversationLayout;

    @NonNull
    public final Avatar twoUserConversationAvatar1;

    @NonNull
    public final Avatar twoUserConversationAvatar2;

    @NonNull
    public final TextView twoUserConversationNameTxt;

    private ItemTwoUserConversationBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The layout field is the root itself rather than a child found by id, so it and getRoot()
        // return the same view.
        this.twoUserConversationLayout = rootView;
        this.twoUserConversationAvatar1 = rootView.findViewById(R.id.two_user_conversation_avatar_1);
        this.twoUserConversationAvatar2 = rootView.findViewById(R.id.two_user_conversation_avatar_2);
        this.twoUserConversationNameTxt = rootView.findViewById(R.id.two_user_conversation_name_txt);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTwoUserConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent gives the root fitting layout params, and false keeps the returned view the
        // tile's own root for bind's cast.
        View root = inflater.inflate(R.layout.item_two_user_conversation, parent, false);
        // With attachToParent true and a null parent, attaching is skipped rather than failing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTwoUserConversationBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if rootView is not a LinearLayout.
        return new ItemTwoUserConversationBinding((LinearLayout) rootView);
    }
}
