/*
 * Handles three photo-reviewer controls on a PhotoReviewerFragment by action code. Code 0 discards
 * the reviewed photo and pops the back stack. Code 1 leaves brush mode and flips drawing on or
 * off. Any other code prepares text entry by hiding the text fields and editor and posting a Reset
 * event. Each branch works through the fragment's binding and its view model.
 */
package app.media.review;

import android.net.Uri;
import android.view.View;

import app.binding.PhotoEditorBinding;
import app.editor.events.EditEvent;
import com.telvero.android.conversations.media_capture.PhotoReviewerFragment;
import kotlin.jvm.internal.Intrinsics;
import navigation.NavControllerKt;

public final class PhotoReviewerClickListener implements View.OnClickListener {
    public final int action;

    public PhotoReviewerClickListener(final PhotoReviewerFragment photoReviewerFragment, final int action) {
        this.action = action;
        this.fragment = photoReviewerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                final PhotoReviewerFragment fragment0 = this.fragment;
                final int default_CODE0 = PhotoReviewerFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment0, "this$0");
                final Uri uri = fragment0.getArgs().uri;
                // The navigation args may carry no URI. Discard is then skipped, but the index
                // reset and navigation still happen.
                if (uri != null) {
                    fragment0.getViewModel().discard(uri);
                }
                ((MediaReviewerViewModel)fragment0.getViewModel()).currentIndex = 0;
                NavControllerKt.findNavController(fragment0).popBackStack();
                return;
            case 1:
                final PhotoReviewerFragment fragment = this.fragment;
                final int default_CODE = PhotoReviewerFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.setBrushMode(false);
                final PhotoEditorBinding photoEditorBinding = (PhotoEditorBinding)fragment.getBinding();
                // XOR with true flips the flag on each click. Brush mode is switched off first,
                // whichever way drawing goes.
                photoEditorBinding.drawingView.drawingEnabled ^= true;
                final PhotoEditorBinding photoEditorBinding2 = (PhotoEditorBinding)fragment.getBinding();
                // Invalidating after the flip makes the view redraw in its new state.
                photoEditorBinding2.drawingView.invalidateDrawing();
                return;
            default:
                final PhotoReviewerFragment fragment2 = this.fragment;
                final int default_CODE2 = PhotoReviewerFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.getViewModel().showOnlyMatchingField(null);
                fragment2.setEditTextVisible(false);
                ((MediaReviewerViewModel)fragment2.getViewModel()).carouselLiveData.setValue(EditEvent.Reset.INSTANCE);
                return;
        }
    }

    public final PhotoReviewerFragment fragment;
}
