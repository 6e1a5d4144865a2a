/*
 * Reports CREATE_GROUP or ADD_FAMILY_FRIEND to an InvitationSheet's result callback, chosen by the
 * type code given at construction, then dismisses the sheet. The callback is fetched at click time
 * and may be absent; in that case the sheet only closes.
 */
package conversations;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CreateOrAddFriendClickListener implements View.OnClickListener {
    public final int type;

    public final InvitationSheet target;

    public CreateOrAddFriendClickListener(InvitationSheet invitationSheet, int type) {
        this.type = type;
        this.target = invitationSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                InvitationSheet invitationSheet = this.target;
                Intrinsics.checkNotNullParameter(invitationSheet, "this$0");
                Function1 createGroupResult = invitationSheet.getResult();
                if (createGroupResult != null) {
                    createGroupResult.invoke(InvitationSheet.InvitationOption.CREATE_GROUP);
                }
                invitationSheet.dismiss();
                return;
            // Every type other than 0 comes here, so 1, 7 or a negative code all report
            // ADD_FAMILY_FRIEND. Unlike AddOptionsClickListener, this listener has no branch that
            // only dismisses.
            default:
                InvitationSheet invitationSheet2 = this.target;
                Intrinsics.checkNotNullParameter(invitationSheet2, "this$0");
                Function1 addFriendResult = invitationSheet2.getResult();
                if (addFriendResult != null) {
                    addFriendResult.invoke(InvitationSheet.InvitationOption.ADD_FAMILY_FRIEND);
                }
                invitationSheet2.dismiss();
                return;
        }
    }
}
