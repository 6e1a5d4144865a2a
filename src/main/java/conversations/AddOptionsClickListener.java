/*
 * Turns a tap on one InvitationSheet option into a report to the sheet's result callback, then
 * closes the sheet. The sheet and the option code are fixed at construction. The callback is read
 * from the sheet on each click, so a callback set after this listener was built is still used.
 */
package conversations;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles clicks on InvitationSheet options. Type 0 reports ADD_KID, 1 reports INVITE_VELDELIX,
 * and any other value only dismisses the sheet.
 */
public final class AddOptionsClickListener implements View.OnClickListener {
    /**
     * Only onClick reads this, and nothing checks its range, so any value other than 0 or 1 goes
     * to the branch that only dismisses.
     */
    public final int type;

    public final InvitationSheet target;

    public AddOptionsClickListener(InvitationSheet invitationSheet, int type) {
        this.type = type;
        this.target = invitationSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                InvitationSheet invitationSheet = this.target;
                Intrinsics.checkNotNullParameter(invitationSheet, "this$0");
                Function1 addKidResult = invitationSheet.getResult();
                // When no callback is set, nothing is reported, but the sheet still closes.
                if (addKidResult != null) {
                    addKidResult.invoke(InvitationSheet.InvitationOption.ADD_KID);
                }
                // The sheet is dismissed only after the callback has run.
                invitationSheet.dismiss();
                return;
            case 1:
                InvitationSheet invitationSheet2 = this.target;
                Intrinsics.checkNotNullParameter(invitationSheet2, "this$0");
                Function1 inviteVeldelixResult = invitationSheet2.getResult();
                if (inviteVeldelixResult != null) {
                    inviteVeldelixResult.invoke(InvitationSheet.InvitationOption.INVITE_VELDELIX);
                }
                invitationSheet2.dismiss();
                return;
            default:
                InvitationSheet invitationSheet3 = this.target;
                Intrinsics.checkNotNullParameter(invitationSheet3, "this$0");
                invitationSheet3.dismiss();
                return;
        }
    }
}
