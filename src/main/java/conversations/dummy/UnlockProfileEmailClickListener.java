/*
 * Handles two clicks on UnlockProfileSelectEmailFragment. Kind 0 calls onBackPressed on the
 * hosting activity. Any other kind opens a child-fragment dialog with a logout icon, a purple oval
 * background and the same-device modal title and body strings. Both branches throw if the stored
 * fragment is null.
 */
package conversations.dummy;

import android.view.View;

import com.telvero.android.R;
import com.telvero.android.conversations.dummy.UnlockProfileSelectEmailFragment;

import androidx.fragment.app.Fragment;
import app.dialogs.DialogExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class UnlockProfileEmailClickListener implements View.OnClickListener {
    // Selects which branch of onClick runs.
    public final int kind;
    public final UnlockProfileSelectEmailFragment fragment;

    public UnlockProfileEmailClickListener(UnlockProfileSelectEmailFragment unlockProfileSelectEmailFragment, int kind) {
        this.kind = kind;
        this.fragment = unlockProfileSelectEmailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Fragment hostFragment = this.fragment;
                Intrinsics.checkNotNullParameter(hostFragment, "this$0");
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                hostFragment.requireActivity().onBackPressed();
                break;
            default:
                UnlockProfileSelectEmailFragment unlockProfileSelectEmailFragment = this.fragment;
                Intrinsics.checkNotNullParameter(unlockProfileSelectEmailFragment, "this$0");
                // Both lambdas capture this fragment and are passed to the dialog helper after the
                // two drawable ids and the two string ids.
                DialogExtensionsKt.showChildFragmentDialog(unlockProfileSelectEmailFragment, R.drawable.ic_logout_white, R.drawable.bg_oval_purple, R.string.dummy_unlock_same_device_modal_title, R.string.dummy_unlock_same_device_modal_body, new SelectEmailAnalyticsLambda(unlockProfileSelectEmailFragment), new SameDeviceCancelLambda(unlockProfileSelectEmailFragment));
                break;
        }
    }
}
