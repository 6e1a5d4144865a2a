/*
 * Forwards each check change on a switch to a two-argument callback, passing the permission item's
 * childActionType and the new checked state.
 */
package contactprofile;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Function2 onSwitch;
    public final ContactProfileItem.ChildActionItem permissionField;

    public PermissionSwitchListener(ContactProfileItem.ChildActionItem childActionItem, Function2 function2) {
        this.onSwitch = function2;
        this.permissionField = childActionItem;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z10) {
        Function2 onSwitch = this.onSwitch;
        ContactProfileItem.ChildActionItem permissionField = this.permissionField;
        Intrinsics.f(onSwitch, "$onSwitch");
        Intrinsics.f(permissionField, "$permissionField");
        // z10 is the checked state that Android reports for this change, and childActionType is
        // read from the item at each call.
        onSwitch.invoke(permissionField.childActionType, z10);
    }
}
