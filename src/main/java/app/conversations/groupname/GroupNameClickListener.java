/*
 * Handles clicks on the group-name screen of CreateGroupNameFragment, with one listener class
 * serving two buttons chosen by an integer mode given at construction. Mode 0 resets the input,
 * the error text and the save button together; any other mode hides the keyboard and pops the
 * navigation back stack.
 */
package app.conversations.groupname;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telvero.android.R;
import com.telvero.android.conversations.creategroup.CreateGroupNameFragment;
import com.telvero.android.ui_components.widgets.LoadingButton;

import androidx.navigation.fragment.FragmentKt;
import app.util.ActivityUtils;

public final class GroupNameClickListener implements View.OnClickListener {
    /**
     * Its view must exist when a click arrives, because requireView throws IllegalStateException
     * when the fragment has no view.
     */
    public final CreateGroupNameFragment fragment;
    public final int mode;

    public GroupNameClickListener(CreateGroupNameFragment createGroupNameFragment, int mode) {
        this.mode = mode;
        this.fragment = createGroupNameFragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 clears the group name input; any other mode leaves the screen.
        switch (this.mode) {
            case 0:
                CreateGroupNameFragment createGroupNameFragment = this.fragment;
                ((EditText) createGroupNameFragment.requireView().findViewById(R.id.enter_groupname)).getText().clear();
                ((TextView) createGroupNameFragment.requireView().findViewById(R.id.group_name_error)).setText((CharSequence) null);
                ((LoadingButton) createGroupNameFragment.requireView().findViewById(R.id.upd_groupname_btn_save)).setEnabled(false);
                return;
            default:
                Fragment currentFragment = this.fragment;
                // The keyboard is hidden before popping so it does not stay open over the previous
                // destination.
                ActivityUtils.hideKeyboard(currentFragment.requireActivity());
                FragmentKt.findNavController(currentFragment).popBackStack();
                return;
        }
    }
}
