/*
 * Click handler that passes the stored sticker item to an optional one-argument callback on each
 * click, and does nothing when no callback was given. Both branches act alike, so kind only
 * selects one of them.
 */
package chat.holders;

import android.view.View;

import com.telvero.android.domain.messaging.model.ChatItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StickerClickListener implements View.OnClickListener {
    public final int kind;
    public final Function1 listener;
    public final ChatItem.Sticker sticker;

    public StickerClickListener(Function1 listener, ChatItem.Sticker sticker, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.sticker = sticker;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Function1 listener = this.listener;
                ChatItem.Sticker item = this.sticker;
                // This runs before the callback check, so a null sticker throws even when no
                // callback is set.
                Intrinsics.checkNotNullParameter(item, "$item");
                if (listener != null) {
                    listener.invoke(item);
                    return;
                }
                return;
            default:
                Function1 avatarListener = this.listener;
                ChatItem.Sticker avatarItem = this.sticker;
                int avatarViewType = StickerViewHolder.AvatarStickerViewHolder.VIEW_TYPE;
                // Same null check as kind 0, so both kinds fail the same way on a null sticker.
                Intrinsics.checkNotNullParameter(avatarItem, "$item");
                if (avatarListener != null) {
                    avatarListener.invoke(avatarItem);
                    return;
                }
                return;
        }
    }
}
