/*
 * Dialog button listener whose mode decides both the type of target and the action; the dialog and
 * which arguments are not read. Mode 0 treats target as a PodcastActivity: it dismisses the
 * activity's overlay dialog if there is one, keeps playback running and opens the system overlay
 * permission settings for this app's package. Mode 1 treats target as a callback and invokes it.
 * Any other mode treats target as a PlgRequestDialogFragment and runs its action, throwing the
 * uninitialized-property exception when action is null.
 */
package podcast;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telvero.android.podcast.PodcastActivity;

import app.dialogs.PlgRequestDialogFragment;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PodcastDialogListener implements DialogInterface.OnClickListener {
    public final int mode;

    /**
     * target is cast only in onClick, so a target whose type does not match mode fails at the
     * first click with ClassCastException, not here.
     */
    public PodcastDialogListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                PodcastActivity activity = (PodcastActivity) target;
                int code = PodcastActivity.INITIAL_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AlertDialog overlayDialog = activity.getOverlayDialog();
                if (overlayDialog != null) {
                    overlayDialog.dismiss();
                }
                // Playback goes on while the user grants the permission for the floating view.
                activity.setStopOnPause(false);
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                // The package URI built from this app's package name points the settings screen at
                // this app's own overlay permission entry.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                return;
            }
            case 1: {
                Function0<Unit> onOkButtonPress = (Function0<Unit>) target;
                Intrinsics.checkNotNullParameter(onOkButtonPress, "$onOkButtonPress");
                onOkButtonPress.invoke();
                return;
            }
            default: {
                PlgRequestDialogFragment fragment = (PlgRequestDialogFragment) target;
                int code = PlgRequestDialogFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Function0<Unit> action = fragment.action;
                if (action != null) {
                    action.invoke();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("action");
                    throw null;
                }
            }
        }
    }

    public final Object target;
}
