/*
 * Inflates or wraps the chat screen's root FrameLayout and looks up each child view once, in the
 * private constructor. inflate routes through bind, so both entry points share one cast and one
 * set of lookups. Several fields are aliases, filled by copying a reference just looked up: three
 * names for the message list, two for the composer, and the root under the name background. The
 * composer's text field is read from the composer itself rather than by id. For that reason the
 * composer lookup has to come before it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.conversations.chat.ChatBackgroundView;
import com.telvero.android.conversations.widgets.composer.ComposerView;

/**
 * Views of the chat screen (fragment_chat): header with title and call buttons, the message list
 * over the wallpaper, its loader and hints, and the composer. messageList, messagesList and
 * messagesRecycler are chatRecycler; composer and composerView are chatComposer; background is
 * the root; messageInput is the composer's text field.
 */
public final class ChatFragmentBinding implements ViewBinding {

    /**
     * The root itself, also returned by getRoot; it is not a separate child.
     */
    @NonNull public final FrameLayout background;
    @NonNull public final ChatBackgroundView chatBackground;
    @NonNull public final View chatBtnBack;
    @NonNull public final TextView chatTitle;
    @NonNull public final View chatBtnVideoCall;
    @NonNull public final View chatBtnBlipCall;
    @NonNull public final View chatBtnMenuOptions;
    @NonNull public final View chatBtnMenuDelete;
    @NonNull public final View chatLayoutWrappedRv;
    /**
     * messageList, messagesList and messagesRecycler hold this same RecyclerView. An adapter or
     * scroll listener set through any of the four names applies to all of them.
     */
    @NonNull public final RecyclerView chatRecycler;
    @NonNull public final RecyclerView messageList;
    @NonNull public final RecyclerView messagesList;
    @NonNull public final RecyclerView messagesRecycler;
    @NonNull public final View firstMessageBubble;
    @NonNull public final View chatPbLoading;
    @NonNull public final View chatBtnTryAgain;
    @NonNull public final View imgNewMessages;
    @NonNull public final View chatBtnScrollDown;
    @NonNull public final ComposerView chatComposer;
    @NonNull public final ComposerView composer;
    @NonNull public final ComposerView composerView;
    @NonNull public final EditText messageInput;

    private ChatFragmentBinding(@NonNull FrameLayout root) {
        background = root;
        chatBackground = root.findViewById(R.id.chat_background);
        chatBtnBack = root.findViewById(R.id.chat_btn_back);
        chatTitle = root.findViewById(R.id.chat_title);
        chatBtnVideoCall = root.findViewById(R.id.chat_btn_video_call);
        chatBtnBlipCall = root.findViewById(R.id.chat_btn_blip_call);
        chatBtnMenuOptions = root.findViewById(R.id.chat_btn_menu_options);
        chatBtnMenuDelete = root.findViewById(R.id.chat_btn_menu_delete);
        chatLayoutWrappedRv = root.findViewById(R.id.chat_layout_wrapped_rv);
        chatRecycler = root.findViewById(R.id.chat_recycler);
        // These copies must follow the chatRecycler lookup. Moved above it, they would copy a
        // field that has not been assigned yet.
        messageList = chatRecycler;
        messagesList = chatRecycler;
        messagesRecycler = chatRecycler;
        firstMessageBubble = root.findViewById(R.id.chat_first_message_bubble);
        chatPbLoading = root.findViewById(R.id.chat_pb_loading);
        chatBtnTryAgain = root.findViewById(R.id.chat_btn_try_again);
        imgNewMessages = root.findViewById(R.id.chat_img_new_messages);
        chatBtnScrollDown = root.findViewById(R.id.chat_btn_scroll_down);
        chatComposer = root.findViewById(R.id.chat_composer);
        composer = chatComposer;
        composerView = chatComposer;
        // Read from the composer at bind time, so chat_composer must already be found. A layout
        // lacking that id would fail here with a NullPointerException.
        messageInput = chatComposer.getTextInput();
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return background;
    }

    @NonNull
    public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_chat, parent, false);
        // The extra null check means attachToParent with no parent returns an unattached binding
        // rather than throwing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatFragmentBinding bind(@NonNull View rootView) {
        // The cast requires the view passed in to be a FrameLayout, or it throws
        // ClassCastException.
        return new ChatFragmentBinding((FrameLayout) rootView);
    }
}
