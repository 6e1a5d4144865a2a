/*
 * Long-click handler shared by chat items and publication items. The stored listener is a generic
 * Kotlin Function that each kind casts to a concrete arity. Kinds 0 and 1 call it as a
 * three-argument callback with a ChatItem or ChatItem.Text, the view's attributes and a flag.
 * Kinds 2, 3 and any other value call it as a two-argument callback with a PublicationItem image,
 * sticker or video and the attributes. Attributes always come from the view passed to onLongClick,
 * and the callback's Boolean is returned, or false when none is set.
 */
package chat.holders;

import app.helpers.AppHelpers;

import android.view.View;


import com.telvero.android.domain.companions.model.PublicationItem;
import com.telvero.android.domain.messaging.model.ChatItem;
import com.telvero.android.domain.messaging.model.ChatMessage;

import kotlin.Function;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import app.publication.listeners.PublicationImageViewHolder;
import app.publication.listeners.StickerViewHolder;
import app.publication.listeners.PublicationVideoViewHolder;

public final class PublicationItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Function listener;
    public final ChatMessage message;

    /**
     * The message slot must hold the subtype its kind casts to, and the listener must have the
     * matching arity: Function3 for kinds 0 and 1, Function2 otherwise. A wrong pairing throws
     * ClassCastException on long click.
     */
    public PublicationItemLongClickListener(Function listener, ChatMessage chatMessage, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.message = chatMessage;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        boolean handledByListener;
        boolean handled = false;
        switch (this.kind) {
            case 0:
                Function3 chatItemListener = (Function3) this.listener;
                ChatItem item = (ChatItem) this.message;
                Intrinsics.checkNotNullParameter(item, "$item");
                if (chatItemListener != null) {
                    // A null pressed view throws here, since its attributes are needed for the
                    // callback.
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    // Only kind 0 passes true as the third argument; the text kind below passes
                    // false for the same callback shape.
                    handledByListener = ((Boolean) chatItemListener.invoke(item, AppHelpers.viewAttributes(view), Boolean.TRUE)).booleanValue();
                } else {
                    handledByListener = false;
                }
                return handledByListener;
            case 1:
                Function3 textListener = (Function3) this.listener;
                ChatItem.Text text = (ChatItem.Text) this.message;
                int avatarViewType = ChatTextViewHolder.AvatarTextViewHolder.VIEW_TYPE_AVATAR;
                Intrinsics.checkNotNullParameter(text, "$item");
                if (textListener != null) {
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    handled = ((Boolean) textListener.invoke(text, AppHelpers.viewAttributes(view), Boolean.FALSE)).booleanValue();
                }
                return handled;
            case 2:
                Function2 imageListener = (Function2) this.listener;
                PublicationItem.Image image = (PublicationItem.Image) this.message;
                int imageViewType = PublicationImageViewHolder.IMAGE_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(image, "$item");
                if (imageListener != null) {
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    // Publication callbacks take no flag, so only the item and the view attributes
                    // are passed.
                    handled = ((Boolean) imageListener.invoke(image, AppHelpers.viewAttributes(view))).booleanValue();
                }
                return handled;
            case 3:
                Function2 stickerListener = (Function2) this.listener;
                PublicationItem.Sticker sticker = (PublicationItem.Sticker) this.message;
                int stickerViewType = StickerViewHolder.STICKER_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(sticker, "$item");
                if (stickerListener != null) {
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    handled = ((Boolean) stickerListener.invoke(sticker, AppHelpers.viewAttributes(view))).booleanValue();
                }
                return handled;
            default:
                Function2 videoListener = (Function2) this.listener;
                PublicationItem.Video video = (PublicationItem.Video) this.message;
                int videoViewType = PublicationVideoViewHolder.NONE;
                Intrinsics.checkNotNullParameter(video, "$item");
                if (videoListener != null) {
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    handled = ((Boolean) videoListener.invoke(video, AppHelpers.viewAttributes(view))).booleanValue();
                }
                return handled;
        }
    }
}
