/*
 * Binds the chat row of a removed message for both of its layouts. bind requires the message and
 * time texts and throws when one is absent. It looks the avatar up without a check, so one class
 * serves both layouts and avatar is null where the layout has none. There is no inflate; the row
 * is inflated elsewhere and passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.Avatar;

import views.ViewLookup;

/**
 * Binding of item_chat_removed_left.xml and item_chat_removed_right.xml, the chat row of a
 * deleted or reported message; only the left (incoming) row has the sender's avatar.
 */
public final class RemovedMessageItemBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView txtMessage;
    @NonNull public final TextView txtTime;
    /**
     * Null when the bound layout has no view with the avatar id; test it before use.
     */
    @Nullable public final Avatar avatar;

    public RemovedMessageItemBinding(@NonNull View rootView, @NonNull TextView txtMessage, @NonNull TextView txtTime,
            @Nullable Avatar avatar) {
        this.rootView = rootView;
        this.txtMessage = txtMessage;
        this.txtTime = txtTime;
        this.avatar = avatar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static RemovedMessageItemBinding bind(@NonNull View view) {
        // Each required lookup casts before its null check, so a wrong widget type gives
        // ClassCastException rather than the missing-view exception.
        TextView txtMessage = (TextView) ViewLookup.findChildViewById(R.id.chat_item_removed_message, view);
        if (txtMessage == null) throw missing(view, R.id.chat_item_removed_message);
        TextView txtTime = (TextView) ViewLookup.findChildViewById(R.id.chat_item_removed_time, view);
        if (txtTime == null) throw missing(view, R.id.chat_item_removed_time);
        // With no null check, a missing avatar is stored as null. A view with this id of another
        // type still fails the cast.
        Avatar avatar = (Avatar) ViewLookup.findChildViewById(R.id.chat_item_img_avatar, view);
        // The root is kept uncast, so both row layouts bind whatever their root type.
        return new RemovedMessageItemBinding(view, txtMessage, txtTime, avatar);
    }

    private static NullPointerException missing(View view, int id) {
        // Used only for the two text views; the avatar never reaches it.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
