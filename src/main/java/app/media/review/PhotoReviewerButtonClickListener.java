/*
 * Handles three photo-reviewer buttons on a PhotoReviewerFragment by action code. Codes 0 and 1
 * hide part of the editing UI and then ask the view model to capture a screenshot of the photo
 * container within the activity window, passing a callback that receives the result:
 * ReviewAssetsBuilder for code 0 and FramesNavigationCallback for code 1. Any other code shows a
 * MediaTrayFragment through the child fragment manager, with its result routed to a
 * PhotoReviewerResultHandler bound to the same fragment.
 */
package app.media.review;

import android.view.View;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import app.binding.PhotoEditorBinding;
import app.media.tray.MediaTrayFragment;
import com.telvero.android.conversations.media_capture.PhotoReviewerFragment;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoReviewerButtonClickListener implements View.OnClickListener {
    public final int action;

    public PhotoReviewerButtonClickListener(final PhotoReviewerFragment photoReviewerFragment, final int action) {
        this.action = action;
        this.fragment = photoReviewerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                final PhotoReviewerFragment fragment = this.fragment;
                final int default_CODE = PhotoReviewerFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final PhotoEditorBinding photoEditorBinding = (PhotoEditorBinding)fragment.getBinding();
                // Resetting the progress bar first means a bar left filled by an earlier run does
                // not show stale progress.
                photoEditorBinding.helper.progressBar.setProgress(0);
                // The tools and the animated markup holder are hidden before the capture is
                // requested, so they are not drawn while it runs.
                fragment.setToolsVisible(false);
                final PhotoEditorBinding photoEditorBinding2 = (PhotoEditorBinding)fragment.getBinding();
                final View animatedMarkupsHolder = photoEditorBinding2.animatedMarkupsHolder;
                Intrinsics.checkNotNullExpressionValue(animatedMarkupsHolder, "binding.animatedMarkupsHolder");
                // 8 is View.GONE: the holder is removed from layout, not just made invisible.
                animatedMarkupsHolder.setVisibility(8);
                final MediaReviewerViewModel viewModel = fragment.getViewModel();
                final ConstraintLayout containerLayout = ((PhotoEditorBinding)fragment.getBinding()).containerLayout;
                Intrinsics.checkNotNullExpressionValue(containerLayout, "binding.containerPhotoReview");
                final Window window = fragment.requireActivity().getWindow();
                Intrinsics.checkNotNullExpressionValue(window, "requireActivity().window");
                // ReviewAssetsBuilder is built around this fragment, so the capture result comes
                // back to the same fragment whose views were hidden above.
                viewModel.captureScreenshot(containerLayout, window, new ReviewAssetsBuilder(fragment));
                return;
            case 1:
                final PhotoReviewerFragment fragment2 = this.fragment;
                final int default_CODE2 = PhotoReviewerFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                final PhotoEditorBinding photoEditorBinding3 = (PhotoEditorBinding)fragment2.getBinding();
                final View imgFrame = photoEditorBinding3.imgFrame;
                Intrinsics.checkNotNullExpressionValue(imgFrame, "binding.imgFrame");
                // Only the frame overlay is hidden here, not the animated markups, and the
                // progress bar is not reset, unlike code 0.
                imgFrame.setVisibility(8);
                fragment2.setToolsVisible(false);
                final MediaReviewerViewModel viewModel2 = fragment2.getViewModel();
                final ConstraintLayout containerLayout2 = ((PhotoEditorBinding)fragment2.getBinding()).containerLayout;
                Intrinsics.checkNotNullExpressionValue(containerLayout2, "binding.containerPhotoReview");
                final Window window2 = fragment2.requireActivity().getWindow();
                Intrinsics.checkNotNullExpressionValue(window2, "requireActivity().window");
                // Apart from the callback, this capture call takes the same container and window
                // arguments as code 0.
                viewModel2.captureScreenshot(containerLayout2, window2, new FramesNavigationCallback(fragment2));
                return;
            default:
                final PhotoReviewerFragment fragment3 = this.fragment;
                final int defaultCode = PhotoReviewerFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                final FragmentManager childFragmentManager = fragment3.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // The result handler is assigned before show, so the tray already has it when it
                // starts.
                final PhotoReviewerResultHandler result = new PhotoReviewerResultHandler(fragment3);
                final MediaTrayFragment mediaTrayFragment = new MediaTrayFragment();
                mediaTrayFragment.result = result;
                // The class simple name serves as the fragment tag within the child fragment
                // manager.
                mediaTrayFragment.show(childFragmentManager, MediaTrayFragment.class.getSimpleName());
                return;
        }
    }

    public final PhotoReviewerFragment fragment;
}
