/*
 * Long-click handler for audio, custom sticker, photo and video chat items. For audio, the kind
 * treats extra as the item's root view and looks up the message container by id. For the other
 * kinds it treats extra as a view holder and uses its loader or preview view. That view's
 * attributes from AppHelpers.viewAttributes go, with the item and false, to an optional
 * three-argument callback. The callback's Boolean is returned; without a callback the press
 * reports false.
 */
package chat.holders;

import app.helpers.AppHelpers;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;


import com.telvero.android.R;
import com.telvero.android.domain.messaging.model.ChatItem;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class MediaItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Function3 listener;
    public final ChatItem item;
    public final Object extra;

    /**
     * Kind must match both item and extra. Kind 0 needs Audio with a View, 1 needs CustomSticker
     * with BaseStickerViewHolder, 2 needs Photo with PhotoItemViewHolder, and any other value
     * needs Video with BaseVideoViewHolder. Otherwise the cast throws when the view is
     * long-pressed.
     */
    public MediaItemLongClickListener(Function3 listener, ChatItem chatItem, Object extra, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.item = chatItem;
        this.extra = extra;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        boolean handledByListener;
        boolean handled = false;
        switch (this.kind) {
            case 0:
                Function3 audioListener = this.listener;
                ChatItem.Audio audio = (ChatItem.Audio) this.item;
                View itemView = (View) this.extra;
                Intrinsics.checkNotNullParameter(audio, "$item");
                // A null root view throws here, even when no callback is set.
                Intrinsics.checkNotNullParameter(itemView, "$this_with");
                if (audioListener != null) {
                    // The container is looked up only when a callback exists. A null lookup result
                    // throws on the next check instead of reaching viewAttributes.
                    FrameLayout frameLayout = (FrameLayout) itemView.findViewById(R.id.chat_item_audio_message_container);
                    Intrinsics.checkNotNullExpressionValue(frameLayout, "chat_item_audio_message_container");
                    handledByListener = ((Boolean) audioListener.invoke(audio, AppHelpers.viewAttributes(frameLayout), Boolean.FALSE)).booleanValue();
                } else {
                    handledByListener = false;
                }
                return handledByListener;
            case 1:
                Function3 stickerListener = this.listener;
                ChatItem.CustomSticker sticker = (ChatItem.CustomSticker) this.item;
                BaseStickerViewHolder stickerHolder = (BaseStickerViewHolder) this.extra;
                int stickerViewType = BaseStickerViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(sticker, "$item");
                Intrinsics.checkNotNullParameter(stickerHolder, "this$0");
                // For custom stickers the loader view, not a preview image, supplies the
                // attributes passed to the callback.
                return stickerListener != null ? ((Boolean) stickerListener.invoke(sticker, AppHelpers.viewAttributes(stickerHolder.getLoader()), Boolean.FALSE)).booleanValue() : handled;
            case 2:
                Function3 photoListener = this.listener;
                ChatItem.Photo photo = (ChatItem.Photo) this.item;
                PhotoItemViewHolder photoHolder = (PhotoItemViewHolder) this.extra;
                int photoViewType = PhotoItemViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(photo, "$item");
                Intrinsics.checkNotNullParameter(photoHolder, "this$0");
                if (photoListener != null) {
                    ImageView imagePreviewView = photoHolder.getPreviewView();
                    // A null preview view throws before the callback is invoked.
                    Intrinsics.checkNotNullExpressionValue(imagePreviewView, "imagePreviewView");
                    handled = ((Boolean) photoListener.invoke(photo, AppHelpers.viewAttributes(imagePreviewView), Boolean.FALSE)).booleanValue();
                }
                return handled;
            default:
                Function3 videoListener = this.listener;
                ChatItem.Video video = (ChatItem.Video) this.item;
                BaseVideoViewHolder videoHolder = (BaseVideoViewHolder) this.extra;
                int videoViewType = BaseVideoViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(video, "$item");
                Intrinsics.checkNotNullParameter(videoHolder, "this$0");
                return videoListener != null ? ((Boolean) videoListener.invoke(video, AppHelpers.viewAttributes(videoHolder.getVideoPreviewImageView()), Boolean.FALSE)).booleanValue() : handled;
        }
    }
}
