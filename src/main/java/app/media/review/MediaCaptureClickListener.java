/*
 * Routes four capture-screen clicks on a MediaCaptureFragment by action code. Code 0 toggles the
 * camera lens, and code 1 disables the video selector and refreshes the preview. Code 2 finishes
 * the hosting activity. Any other code opens the media picker for both photos and videos, using
 * the fragment's pick-media launcher and context.
 */
package app.media.review;

import android.view.View;

import androidx.fragment.app.Fragment;
import app.binding.CameraBinding;
import app.ui.MediaPicker;
import com.telvero.android.conversations.media_capture.MediaCaptureFragment;
import com.telvero.android.service.media.widget.VideoPhotoSelectorView;
import kotlin.jvm.internal.Intrinsics;

public final class MediaCaptureClickListener implements View.OnClickListener {
    public final int action;

    public MediaCaptureClickListener(final MediaCaptureFragment mediaCaptureFragment, final int action) {
        this.action = action;
        this.fragment = mediaCaptureFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                final MediaCaptureFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                LensToggleCoroutineKt.toggleLens(fragment);
                return;
            case 1:
                final MediaCaptureFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                final CameraBinding binding = fragment2.getBinding();
                // checkNotNull throws NullPointerException if the binding is null when the click
                // arrives.
                Intrinsics.checkNotNull(binding);
                ((VideoPhotoSelectorView) binding.videoSelector).setEnabled(false);
                fragment2.launchPreviewUpdate();
                return;
            case 2:
                // Only Fragment's requireActivity is used here; it throws IllegalStateException if
                // the fragment is no longer attached to an activity.
                final Fragment fragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                fragment3.requireActivity().finish();
                return;
            default:
                final MediaCaptureFragment fragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                fragment4.launchPicker(fragment4.getPickMediaLauncher(), fragment4.requireContext(), MediaPicker.MediaType.BOTH);
                return;
        }
    }

    public final MediaCaptureFragment fragment;
}
