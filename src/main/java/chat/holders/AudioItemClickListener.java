/*
 * Click handler for one chat audio item. It holds an optional one-argument callback and the audio
 * item, and on each click it passes that item to the callback if one was given. Both switch
 * branches behave the same, so kind only decides which of them runs.
 */
package chat.holders;

import android.view.View;

import com.telvero.android.domain.messaging.model.ChatItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AudioItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Function1 listener;
    public final ChatItem.Audio audio;

    public AudioItemClickListener(Function1 listener, ChatItem.Audio audio, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.audio = audio;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Function1 listener = this.listener;
                ChatItem.Audio item = this.audio;
                // This check runs before the callback is tested, so a null item throws even when
                // no callback is set.
                Intrinsics.checkNotNullParameter(item, "$item");
                if (listener != null) {
                    listener.invoke(item);
                    return;
                }
                return;
            default:
                Function1 audioListener = this.listener;
                ChatItem.Audio audioItem = this.audio;
                Intrinsics.checkNotNullParameter(audioItem, "$item");
                if (audioListener != null) {
                    audioListener.invoke(audioItem);
                    return;
                }
                return;
        }
    }
}
