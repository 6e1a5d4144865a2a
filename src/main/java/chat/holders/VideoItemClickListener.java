/*
 * Click handler that passes the stored video item to an optional one-argument callback on each
 * click, and does nothing when no callback was given. Both branches behave identically, so kind
 * only chooses which one runs.
 */
package chat.holders;

import android.view.View;

import com.telvero.android.domain.messaging.model.ChatItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class VideoItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Function1 listener;
    public final ChatItem.Video video;

    public VideoItemClickListener(Function1 listener, ChatItem.Video video, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.video = video;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Function1 onVideoItemClick = this.listener;
                ChatItem.Video item = this.video;
                // The item is checked before the callback is tested, so a null video throws even
                // without a callback.
                Intrinsics.checkNotNullParameter(item, "$item");
                if (onVideoItemClick != null) {
                    onVideoItemClick.invoke(item);
                    return;
                }
                return;
            default:
                Function1 onVideoClick = this.listener;
                ChatItem.Video videoItem = this.video;
                Intrinsics.checkNotNullParameter(videoItem, "$item");
                if (onVideoClick != null) {
                    onVideoClick.invoke(videoItem);
                    return;
                }
                return;
        }
    }
}
