/*
 * Dialog click listener whose onClick reads the static MediaCaptureFragment.defaultIndex and
 * nothing more. It changes no state and ignores both the dialog and the button index.
 */
package app.media.review;

import android.content.DialogInterface;

import com.telvero.android.conversations.media_capture.MediaCaptureFragment;

public final class MediaCaptureDialogClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final int defaultIndex = MediaCaptureFragment.defaultIndex;
    }
}
