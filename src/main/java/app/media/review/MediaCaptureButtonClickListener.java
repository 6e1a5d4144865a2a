/*
 * Handles three capture-screen buttons on a MediaCaptureFragment, chosen by the action code. Codes
 * 0 and 1 disable a selector view in the fragment's binding and then ask the fragment to refresh
 * its preview. Any other code disables the record button and launches a coroutine on the camera
 * controller's scope that runs a ToggleCaptureJob. Each branch disables the tapped control before
 * starting work, and a disabled view no longer receives clicks, so repeated taps do not start the
 * work again while it stays disabled.
 */
package app.media.review;

import android.view.View;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.binding.CameraBinding;
import app.camera.CameraController;
import app.camera.ToggleCaptureJob;
import com.telvero.android.conversations.media_capture.MediaCaptureFragment;
import com.telvero.android.service.media.widget.VideoPhotoSelectorView;
import com.telvero.android.ui_components.widgets.RecordingProgressButton;
import kotlin.jvm.internal.Intrinsics;

public final class MediaCaptureButtonClickListener implements View.OnClickListener {
    public final int action;

    public MediaCaptureButtonClickListener(final MediaCaptureFragment mediaCaptureFragment, final int action) {
        this.action = action;
        this.fragment = mediaCaptureFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                final MediaCaptureFragment fragment0 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment0, "this$0");
                final CameraBinding binding0 = fragment0.getBinding();
                // The binding is nullable here; checkNotNull throws NullPointerException if the
                // click arrives while it is null.
                Intrinsics.checkNotNull(binding0);
                ((VideoPhotoSelectorView)binding0.photoSelector).setEnabled(false);
                fragment0.launchPreviewUpdate();
                return;
            case 1:
                final MediaCaptureFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final CameraBinding binding = fragment.getBinding();
                Intrinsics.checkNotNull(binding);
                ((VideoPhotoSelectorView)binding.captionView).setEnabled(false);
                fragment.launchPreviewUpdate();
                return;
            default:
                final MediaCaptureFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                final CameraBinding binding2 = fragment2.getBinding();
                Intrinsics.checkNotNull(binding2);
                ((RecordingProgressButton)binding2.recordingButton).setEnabled(false);
                final CameraController cameraController = fragment2.getCameraController();
                // The coroutine runs ToggleCaptureJob with its own continuation. onClick returns
                // at once and does not wait for the toggle to finish.
                BuildersKt.launch(cameraController.getScope(), cameraController.coroutineContext(), CoroutineStart.DEFAULT, (scope, cont) -> new ToggleCaptureJob(cameraController).run(cont));
                return;
        }
    }

    public final MediaCaptureFragment fragment;
}
