/*
 * Handles two video-reviewer actions for a VideoReviewerFragment and the saved video URI. For code
 * 0, if there is no drawing history, text field, overlay or sticker and the frame view is not
 * visible, it loads the original video directly. Otherwise it logs a markup event, hides the
 * controls and markups, and captures a screenshot of the binding root, handing
 * ExportVideoWithMarkupsLambda the URI and video information to receive it. Any other code hides
 * the frame and navigates to the frames screen with the URI.
 */
package app.media.review;

import android.net.Uri;
import android.view.View;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.video.VideoInformation;
import com.telvero.android.R;
import com.telvero.android.conversations.media_capture.VideoReviewerFragment;
import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.fragment.NavHostFragment;
import navargs.NavigationExtensionsKt;

public final class VideoReviewerActionClickListener implements View.OnClickListener {
    public final int action;

    public VideoReviewerActionClickListener(final VideoReviewerFragment videoReviewerFragment, final Uri uri, final int action) {
        this.action = action;
        this.fragment = videoReviewerFragment;
        this.savedUri = uri;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                final VideoReviewerFragment fragment = this.fragment;
                final Uri uri = this.savedUri;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(uri, "$savedFileUri");
                // dragCount, lastX and lastY hold the duration in milliseconds, width and height
                // that VideoReviewerPreparedListener stores once the player is prepared; before
                // that they keep the fragment's initial values.
                final long duration = fragment.dragCount;
                final int width = fragment.lastX;
                final int height = fragment.lastY;
                final VideoInformation videoInformation = new VideoInformation(width, height, duration);
                // Without any edits the original video is saved as is
                if (fragment.getBinding().drawingView.getBitmapHistory().isEmpty()
                        && fragment.getViewModel().getTextFields().isEmpty()
                        && fragment.getOverlays().isEmpty() && fragment.getStickerViews().isEmpty()) {
                    final View imgFrame = fragment.getBinding().imgFrame;
                    Intrinsics.checkNotNullExpressionValue(imgFrame, "binding.imgFrame");
                    // A visible frame counts as an edit. The direct path applies only when the
                    // frame is INVISIBLE or GONE; otherwise control falls through to the capture
                    // path.
                    if (imgFrame.getVisibility() != View.VISIBLE) {
                        fragment.getViewModel().loadVideo(uri, videoInformation);
                        // hasFilters makes the unedited path log the markup event too; without
                        // filters nothing is logged there.
                        if (fragment.getNavArgs().getHasFilters()) {
                            final MediaReviewerViewModel jobViewModel = fragment.getViewModel();
                            jobViewModel.logVideoMarkupSent();
                        }
                        // Returning here skips the screenshot capture below.
                        return;
                    }
                }
                final MediaReviewerViewModel viewModel = fragment.getViewModel();
                // Every send that reaches the capture path logs the event before capture starts.
                viewModel.logVideoMarkupSent();
                // Progress restarts at 0; its maximum is the video length in whole seconds, set by
                // the prepared listener.
                fragment.getBinding().viewProcess.progressBar.setProgress(0);
                fragment.setControlsVisible(false);
                final View animatedMarkupsHolder = fragment.getBinding().animatedMarkupsHolder;
                Intrinsics.checkNotNullExpressionValue(animatedMarkupsHolder, "binding.animatedMarkupsHolder");
                // The animated markups are set to GONE before the root is captured.
                animatedMarkupsHolder.setVisibility(View.GONE);
                final MediaReviewerViewModel captureViewModel = fragment.getViewModel();
                final ConstraintLayout root = fragment.getBinding().getRoot();
                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                final Window window = fragment.requireActivity().getWindow();
                Intrinsics.checkNotNullExpressionValue(window, "requireActivity().window");
                // The whole binding root is captured here, not an inner container as in the photo
                // reviewer.
                captureViewModel.captureScreenshot(root, window, new ExportVideoWithMarkupsLambda(fragment, uri, videoInformation));
                return;
            default:
                final VideoReviewerFragment fragment2 = this.fragment;
                final Uri uri2 = this.savedUri;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Intrinsics.checkNotNullParameter(uri2, "$savedFileUri");
                final View imgFrame2 = fragment2.getBinding().imgFrame;
                Intrinsics.checkNotNullExpressionValue(imgFrame2, "binding.imgFrame");
                imgFrame2.setVisibility(View.GONE);
                fragment2.setControlsVisible(false);
                // Only the URI is supplied; the first argument is passed as null.
                final ActionVideoPreviewToFramesFragment framesFragmentArgs = new ActionVideoPreviewToFramesFragment(null, uri2);
                NavigationExtensionsKt.navigateToDirections(NavHostFragment.findNavController(fragment2), R.id.action_videoPreview_to_framesFragment, framesFragmentArgs);
                return;
        }
    }

    public final Uri savedUri;
    public final VideoReviewerFragment fragment;
}
