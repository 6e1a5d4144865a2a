/*
 * Click handler that turns a tap on a game invitation into a GameInvitationAction for an optional
 * one-argument callback. The constructor used fixes the kind. The listener-first constructor sets
 * kind 0, which wraps the invitation in Secondary on every tap. The invitation-first constructor
 * sets kind 1, which sends Tertiary only when no game is downloading and the invitation's
 * PPIInvitation is present and not expired.
 */
package chat.holders;

import android.view.View;

import app.chat.GameInvitationAction;

import com.telvero.android.domain.games.ppi.model.PPIInvitation;
import com.telvero.android.domain.messaging.model.ChatItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GameInvitationClickListener implements View.OnClickListener {
    public final int kind;
    public final ChatItem.Activity.GameInvitation gameInvitation;
    public final Function1 listener;

    /**
     * Argument order alone selects kind 1, the guarded Tertiary branch.
     */
    public GameInvitationClickListener(ChatItem.Activity.GameInvitation gameInvitation, Function1 listener) {
        this.kind = 1;
        this.gameInvitation = gameInvitation;
        this.listener = listener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Function1 listener = this.listener;
                ChatItem.Activity.GameInvitation invitationItem = this.gameInvitation;
                // Checked on every tap before the callback, so a null invitation throws.
                Intrinsics.checkNotNullParameter(invitationItem, "$item");
                if (listener != null) {
                    listener.invoke(new GameInvitationAction.Secondary(invitationItem));
                    return;
                }
                return;
            default:
                ChatItem.Activity.GameInvitation gameItem = this.gameInvitation;
                Function1 actionListener = this.listener;
                int otherViewType = InvitationViewHolder.OtherInvitationViewHolder.VIEW_TYPE_OTHER;
                Intrinsics.checkNotNullParameter(gameItem, "$item");
                // Each failed guard returns quietly, so a tap on a downloading, missing or expired
                // invitation does nothing.
                if (!gameItem.isDownloadingGame()) {
                    PPIInvitation invitation = gameItem.getInvitation();
                    if (invitation != null && !invitation.isExpired() && actionListener != null) {
                        actionListener.invoke(new GameInvitationAction.Tertiary(gameItem));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Selects kind 0, which sends Secondary whenever a callback is set.
     */
    public GameInvitationClickListener(Function1 listener, ChatItem.Activity.GameInvitation gameInvitation) {
        this.kind = 0;
        this.listener = listener;
        this.gameInvitation = gameInvitation;
    }
}
