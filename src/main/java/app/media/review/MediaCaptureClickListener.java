package app.media.review;

import android.view.View;

import androidx.emoji2.text.CoroutineBuilders;
import androidx.fragment.app.Fragment;
import app.binding.CameraBinding;
import app.ui.MediaPicker;
import com.telvero.android.conversations.media_capture.MediaCaptureFragment;
import com.telvero.android.service.media.widget.VideoPhotoSelectorView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared click handler for the capture screen; action picks the behaviour, and values of 3 and
 * above all open the media picker.
 */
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
                final int defaultIndex = MediaCaptureFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The job runs in the fragment's lifecycle scope, so it is cancelled when that
                // lifecycle ends.
                CoroutineBuilders.launch(fragment.getLifecycleScope(), null, 0, new MediaCaptureJob(fragment, null), 3);
                return;
            case 1:
                final MediaCaptureFragment fragment2 = this.fragment;
                final int defaultIndex2 = MediaCaptureFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                final CameraBinding binding = fragment2.binding;
                // binding is non-null only while the view exists; a click after that throws here.
                Intrinsics.checkNotNull(binding);
                ((VideoPhotoSelectorView) binding.modeSelector).setEnabled(false);
                fragment2.launchPreviewUpdate();
                return;
            case 2:
                final Fragment fragment3 = this.fragment;
                final int defaultIndex3 = MediaCaptureFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                // Finishes the whole activity, not just this fragment.
                fragment3.requireActivity().finish();
                return;
            default:
                final MediaCaptureFragment fragment4 = this.fragment;
                final int defaultIndex4 = MediaCaptureFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                // The picker offers both photos and videos.
                MediaPicker.Launcher.open(fragment4, fragment4.mediaPickerLauncher, fragment4.requireContext(), MediaPicker.Type.BOTH);
                return;
        }
    }

    public final MediaCaptureFragment fragment;
}
