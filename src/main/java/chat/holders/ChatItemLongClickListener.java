/*
 * Long-click handler for chat items shown as custom emoji, game invitation, GIF, sticker asset or
 * sticker. The kind chosen at construction picks a branch that casts the stored item and view
 * holder to matching types. It then measures one preview view of that holder through
 * AppHelpers.viewAttributes and passes the item, those attributes and false to an optional
 * three-argument callback. The callback's Boolean result is returned as the handled flag. With no
 * callback the method returns false, and the long press counts as unhandled.
 */
package chat.holders;

import app.helpers.AppHelpers;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvero.android.domain.messaging.model.ChatItem;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ChatItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Function3 listener;
    public final ChatItem item;
    public final RecyclerView.ViewHolder holder;

    /**
     * The caller must pair kind with the item and holder types. Kind 0 needs CustomEmoji with
     * BaseEmojiViewHolder, 1 needs GameInvitation with InvitationViewHolder, 2 needs Gif with
     * BaseGifHolder, 3 needs StickerAsset with StickerAssetViewHolder, and any other value needs
     * Sticker with StickerViewHolder. A mismatched pair throws ClassCastException only when the
     * view is long-pressed, not here.
     */
    public ChatItemLongClickListener(Function3 listener, ChatItem chatItem, RecyclerView.ViewHolder viewHolder, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.item = chatItem;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // Stays false unless a callback runs, which makes it the result when no callback was
        // given.
        boolean handled = false;
        switch (this.kind) {
            case 0:
                Function3 emojiListener = this.listener;
                ChatItem.CustomEmoji emoji = (ChatItem.CustomEmoji) this.item;
                BaseEmojiViewHolder emojiHolder = (BaseEmojiViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(emoji, "$item");
                Intrinsics.checkNotNullParameter(emojiHolder, "this$0");
                // Every branch passes false as the third argument. The callback's Boolean is
                // unboxed, so a null result throws NullPointerException.
                return emojiListener != null ? ((Boolean) emojiListener.invoke(emoji, AppHelpers.viewAttributes(emojiHolder.getEmojiPreviewView()), Boolean.FALSE)).booleanValue() : handled;
            case 1:
                Function3 invitationListener = this.listener;
                ChatItem.Activity.GameInvitation invitation = (ChatItem.Activity.GameInvitation) this.item;
                InvitationViewHolder invitationHolder = (InvitationViewHolder) this.holder;
                int gameViewType = InvitationViewHolder.VIEW_TYPE_GAME;
                Intrinsics.checkNotNullParameter(invitation, "$item");
                Intrinsics.checkNotNullParameter(invitationHolder, "this$0");
                if (invitationListener != null) {
                    ViewGroup invitationResultContainer = invitationHolder.getResultContainer();
                    // If the holder returns a null result container, this throws instead of
                    // passing null to viewAttributes.
                    Intrinsics.checkNotNullExpressionValue(invitationResultContainer, "invitationResultContainer");
                    handled = ((Boolean) invitationListener.invoke(invitation, AppHelpers.viewAttributes(invitationResultContainer), Boolean.FALSE)).booleanValue();
                }
                return handled;
            case 2:
                Function3 gifListener = this.listener;
                ChatItem.Gif gif = (ChatItem.Gif) this.item;
                BaseGifHolder gifHolder = (BaseGifHolder) this.holder;
                Intrinsics.checkNotNullParameter(gif, "$item");
                Intrinsics.checkNotNullParameter(gifHolder, "this$0");
                // The GIF preview view, not the whole item view, supplies the attributes handed to
                // the callback.
                return gifListener != null ? ((Boolean) gifListener.invoke(gif, AppHelpers.viewAttributes(gifHolder.getGifPreview()), Boolean.FALSE)).booleanValue() : handled;
            case 3:
                Function3 assetListener = this.listener;
                ChatItem.StickerAsset asset = (ChatItem.StickerAsset) this.item;
                StickerAssetViewHolder assetHolder = (StickerAssetViewHolder) this.holder;
                int assetViewType = StickerAssetViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(asset, "$item");
                Intrinsics.checkNotNullParameter(assetHolder, "this$0");
                return assetListener != null ? ((Boolean) assetListener.invoke(asset, AppHelpers.viewAttributes(assetHolder.getStickerPreview()), Boolean.FALSE)).booleanValue() : handled;
            default:
                Function3 stickerListener = this.listener;
                ChatItem.Sticker sticker = (ChatItem.Sticker) this.item;
                StickerViewHolder stickerHolder = (StickerViewHolder) this.holder;
                int stickerViewType = StickerViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(sticker, "$item");
                Intrinsics.checkNotNullParameter(stickerHolder, "this$0");
                return stickerListener != null ? ((Boolean) stickerListener.invoke(sticker, AppHelpers.viewAttributes(stickerHolder.getStickerPreview()), Boolean.FALSE)).booleanValue() : handled;
        }
    }
}
