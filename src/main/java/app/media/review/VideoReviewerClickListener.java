/*
 * Handles two video-reviewer tool buttons on a VideoReviewerFragment by action code. Code 0 hides
 * the tools and switches drawing on or off. Any other code starts text entry through the view
 * model.
 */
package app.media.review;

import android.view.View;

import app.editor.events.EditEvent;
import com.telvero.android.conversations.media_capture.VideoReviewerFragment;
import kotlin.jvm.internal.Intrinsics;

public final class VideoReviewerClickListener implements View.OnClickListener {
    public final int action;

    public VideoReviewerClickListener(final VideoReviewerFragment videoReviewerFragment, final int action) {
        this.action = action;
        this.fragment = videoReviewerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                final VideoReviewerFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.setToolsVisible(false);
                // Reading then negating the flag flips drawing on each click. Tools are hidden
                // first, whichever way drawing goes.
                fragment.getBinding().drawingView.setDrawingEnabled(!fragment.getBinding().drawingView.getDrawingEnabled());
                // invalidate makes the drawing view redraw with the new flag.
                fragment.getBinding().drawingView.invalidate();
                return;
            // Starts text editing: hides the other fields, shows the editor and asks it for a new
            // field (Clear), as the photo reviewer's text tool does.
            default:
                final VideoReviewerFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.getViewModel().showOnlyMatchingField(null);
                fragment2.setEditTextVisible(false);
                fragment2.getViewModel().carouselLiveData.setValue(EditEvent.Clear.INSTANCE);
                return;
        }
    }

    public final VideoReviewerFragment fragment;
}
