/*
 * Turns a click into a call of a stored zero-argument callback, with a kind number choosing the
 * branch. Kinds 0 to 4, and any other value that falls to default, first check that the callback
 * is non-null and throw if it is null. Kinds 5 and 6 skip a null callback, so that click does
 * nothing. The callback is invoked synchronously on the click, and no state is kept between
 * clicks.
 */
package app.groupchat;

import android.view.View;

import com.telvero.android.conversations.dummy.DummyCompanionFragment;
import com.telvero.android.conversations.widgets.AudioPlaybackView;
import com.telvero.android.ui_components.widgets.CheckableButton;

import app.emojis.AddEmojiViewHolder;
import contactprofile.ContactProfileViewHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import stickers.AddStickerViewHolder;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which branch of onClick runs.
    public final int kind;
    /**
     * Callback run on each click. Only kinds 5 and 6 accept it being null; every other branch
     * rejects null before invoking it.
     */
    public final Function0 action;

    /**
     * The constructor stores the callback without checking it, so a null only fails later, at
     * click time, in the branches that check it.
     */
    public ActionClickListener(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any unlisted kind, including a negative one, falls to default and behaves like kinds 0
        // to 4: a null check, then the call.
        switch (this.kind) {
            case 0:
                Function0 editGroupName = this.action;
                // The quoted string is only the parameter name reported in the exception when the
                // callback is null.
                Intrinsics.checkNotNullParameter(editGroupName, "$editGroupName");
                editGroupName.invoke();
                break;
            case 1:
                Function0 onItemClick = this.action;
                int wallpaperType = SetWallpaperViewHolder.TYPE_SET_WALLPAPER;
                Intrinsics.checkNotNullParameter(onItemClick, "$onItemClick");
                onItemClick.invoke();
                break;
            case 2:
                Function0 onClick = this.action;
                int companionInit = DummyCompanionFragment.CLASS_INIT;
                Intrinsics.checkNotNullParameter(onClick, "$onClick");
                onClick.invoke();
                break;
            case 3:
                Function0 onClickLearnMore = this.action;
                int informationViewType = ContactProfileViewHolder.InformationViewHolder.viewType;
                Intrinsics.checkNotNullParameter(onClickLearnMore, "$onClickLearnMore");
                onClickLearnMore.invoke();
                break;
            case 4:
                Function0 onAudioClick = this.action;
                int audioInit = AudioPlaybackView.CLASS_INIT;
                Intrinsics.checkNotNullParameter(onAudioClick, "$onClick");
                onAudioClick.invoke();
                break;
            case 5:
                Function0 onAddEmoji = this.action;
                int emojiViewType = AddEmojiViewHolder.viewType;
                // A null callback makes this click a silent no-op instead of an exception; kind 6
                // below behaves the same way.
                if (onAddEmoji != null) {
                    onAddEmoji.invoke();
                    break;
                }
                break;
            case 6:
                Function0 onAddSticker = this.action;
                int stickerViewType = AddStickerViewHolder.viewType;
                if (onAddSticker != null) {
                    onAddSticker.invoke();
                    break;
                }
                break;
            default:
                Function0 checkAction = this.action;
                int defaultValue = CheckableButton.defaultValue;
                Intrinsics.checkNotNullParameter(checkAction, "$action");
                checkAction.invoke();
                break;
        }
    }
}
