/*
 * Handles the two click actions of UpdateGroupNameFragment. Kind 0 resets the name form in place.
 * Any other kind passes the result of the fragment's Y() to ActivityUtils.hideKeyboard, then calls
 * p() on the navigation controller found for the fragment. Both branches throw if the stored
 * fragment is null.
 */
package app.groupchat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvero.android.R;
import com.telvero.android.conversations.chat.groupdetail.UpdateGroupNameFragment;
import com.telvero.android.ui_components.widgets.LoadingButton;

import androidx.fragment.app.Fragment;
import extensions.UiExtensions;
import kotlin.jvm.internal.Intrinsics;
import app.util.ActivityUtils;

public final class GroupNameClickListener implements View.OnClickListener {
    // Selects which branch of onClick runs.
    public final int kind;
    public final UpdateGroupNameFragment fragment;

    public GroupNameClickListener(UpdateGroupNameFragment updateGroupNameFragment, int kind) {
        this.kind = kind;
        this.fragment = updateGroupNameFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                UpdateGroupNameFragment updateGroupNameFragment = this.fragment;
                int clearInit = UpdateGroupNameFragment.CLASS_INIT;
                // After the null check, this branch empties the group name field, clears the error
                // text by setting it to null, and disables the save button. The button stays
                // disabled until something else enables it again.
                Intrinsics.checkNotNullParameter(updateGroupNameFragment, "this$0");
                ((EditText) updateGroupNameFragment.findCachedView(R.id.enter_groupname)).getText().clear();
                ((TextView) updateGroupNameFragment.findCachedView(R.id.group_name_error)).setText((CharSequence) null);
                ((LoadingButton) updateGroupNameFragment.findCachedView(R.id.upd_groupname_btn_save)).setEnabled(false);
                break;
            default:
                Fragment hostFragment = this.fragment;
                int backInit = UpdateGroupNameFragment.CLASS_INIT;
                Intrinsics.checkNotNullParameter(hostFragment, "this$0");
                // The keyboard call runs first, and navigation follows on the same fragment.
                ActivityUtils.hideKeyboard(hostFragment.Y());
                UiExtensions.findNavController(hostFragment).p();
                break;
        }
    }
}
